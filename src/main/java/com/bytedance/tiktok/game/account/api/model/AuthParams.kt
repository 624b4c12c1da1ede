package com.bytedance.tiktok.game.account.api.model

/**
 * What the caller asks TikTok to authorize: scopes (comma separated, e.g. "user.info.basic"),
 * the redirect URI TikTok answers on, and an optional state and language.
 */
class AuthParams(
    val scope: String,
    private val redirectUri: String,
    val state: String? = null,
    val language: String? = null,
) {
    fun getRedirectUri(): String = redirectUri

    fun validateFields(): Boolean = scope.isNotBlank() && redirectUri.isNotBlank()
}
