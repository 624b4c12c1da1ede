/*
 * App identity: its app id and the client key used for authorization.
 */
package com.bytedance.tiktok.game.api.model

data class AppConfig(
    val appId: String,
    val clientKey: String,
)
