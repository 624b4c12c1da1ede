/*
 * Holds only the access token of the signed-in user.
 */
package com.bytedance.tiktok.game.api.model

data class UserInfo(
    val accessToken: String,
)
