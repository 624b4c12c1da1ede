// Stand-in for the TikTok Open SDK's AuthRequest, not the real SDK.
package com.tiktok.open.sdk.auth

class AuthRequest(
    private val clientKey: String,
    private val scope: String,
    private val redirectUri: String,
    private val codeVerifier: String,
    private val state: String?,
    private val language: String?,
) {
    fun e(): String = clientKey
    fun f(): String = codeVerifier
    fun g(): String? = language
    fun h(): String = redirectUri
    fun i(): String = scope
    fun j(): String? = state
}
