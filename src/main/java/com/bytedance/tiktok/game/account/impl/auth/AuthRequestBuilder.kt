/*
 * Turns the caller's AuthParams plus a PKCE code verifier into the open SDK's AuthRequest, taking
 * the client key from the configured AppConfig. The companion's builder is one shared instance.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.bytedance.tiktok.game.account.api.model.AuthParams
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.IConfigService
import com.tiktok.open.sdk.auth.AuthRequest

class AuthRequestBuilder {
    /**
     * Null while no app config is known, since the request needs its client key.
     */
    fun build(params: AuthParams, codeVerifier: String): AuthRequest? {
        // Returns null both when IConfigService is missing and when no config is set yet.
        val appConfig = TTGPSdk.getService(IConfigService::class.java)?.appConfig ?: return null
        return AuthRequest(
            appConfig.clientKey,
            params.scope,
            params.getRedirectUri(),
            codeVerifier,
            params.state,
            params.language,
        )
    }

    companion object {
        val builder = AuthRequestBuilder()
    }
}
