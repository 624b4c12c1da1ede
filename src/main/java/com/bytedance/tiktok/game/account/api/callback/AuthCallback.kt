/*
 * Single-method callback that receives the outcome of an authorization request.
 */
package com.bytedance.tiktok.game.account.api.callback

import com.bytedance.tiktok.game.account.api.model.AuthResponse

fun interface AuthCallback {
    fun onResponse(response: AuthResponse)
}
