package com.bytedance.tiktok.game.account.api.model

/**
 * errorCode is "ok" on success; the code, granted scopes, state and PKCE verifier are then set.
 */
data class AuthResponse(
    val errorCode: String,
    val errorMsg: String,
    val authCode: String = "",
    val grantedPermissions: String = "",
    val state: String? = null,
    val codeVerifier: String = "",
)
