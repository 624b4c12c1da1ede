/*
 * Runs a TikTok authorization request from an activity and later turns the returning intent into
 * an AuthResponse for the caller. authorize() stores the callback, checks that the SDK is
 * initialized and the parameters are valid, generates a PKCE code verifier, remembers the redirect
 * URI and launches the request. handleIntent() has to come after that, because it relies on the
 * api, redirect URI and verifier that authorize() set. Every normal outcome goes through
 * onResponse, which delivers to the stored callback once and then clears it.
 */
package com.bytedance.tiktok.game.account.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.bytedance.tiktok.game.account.api.IAuthorizeService
import com.bytedance.tiktok.game.account.api.callback.AuthCallback
import com.bytedance.tiktok.game.account.api.model.AuthParams
import com.bytedance.tiktok.game.account.api.model.AuthResponse
import com.bytedance.tiktok.game.account.impl.auth.AuthRequestBuilder
import com.bytedance.tiktok.game.account.impl.auth.PkceHelper
import com.bytedance.tiktok.game.account.impl.auth.TikTokAuthApi
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.utils.SdkSafe

class AuthorizeService : AbsLifecycleService(), IAuthorizeService {
    companion object {
        private const val TAG = "AccountService"
    }

    /**
     * Built from the activity on each authorize() call. It stays null until then, so a null here
     * makes the later calls through it yield null.
     */
    private var api: TikTokAuthApi? = null
    private var mCallback: AuthCallback? = null
    /**
     * Kept between authorize() and handleIntent() so that a successful response can return the
     * same verifier along with the code.
     */
    private var codeVerifier: String = ""
    /**
     * Set only once authorize() passes parameter validation, and handleIntent() reads it to match
     * the incoming intent.
     */
    private var redirectUri: String = ""

    override fun onInit(context: Context) {
        // No initialization needed.
    }

    /**
     * Clearing the callback after delivery means any later response for the same request reaches
     * no callback.
     */
    private fun onResponse(response: AuthResponse) {
        SdkSafe.safeDeliver(TAG) {
            mCallback?.onResponse(response)
            mCallback = null
        }
    }

    override fun authorize(activity: Activity, params: AuthParams, callback: AuthCallback) {
        try {
            // Stored before any check, so even the early failures below reach this callback
            // through onResponse.
            this.mCallback = callback
            if (!TTGPSdk.isInited()) {
                onResponse(
                    AuthResponse(
                        "sdk_error_sdk_not_init",
                        "SDK not initialized. Call TTGPSdk.init() first."
                    )
                )
                return
            }
            // Created before the parameters are validated, so it exists even when validation then
            // rejects them.
            api = TikTokAuthApi(activity)

            if (!params.validateFields()) {
                onResponse(AuthResponse("sdk_error_invalid_params", "validateFields: invalid parameters"))
                return
            }

            // 生成 PKCE code_verifier
            codeVerifier = PkceHelper.CodeChallengeGenerator.generate()
            redirectUri = params.getRedirectUri()

            val request = AuthRequestBuilder.builder.build(params, codeVerifier)
            if (request == null) {
                onResponse(AuthResponse("sdk_error_sdk_not_init", "AuthRequest build null"))
                return
            }

            // A null api and a false launch both take the failure branch, because only an exact
            // true counts as a successful launch.
            val result = api?.launch(request, TikTokAuthApi.LaunchTarget.TikTokApp)
            if (result != true) {
                onResponse(
                    AuthResponse(
                        "sdk_error_response_error",
                        "Failed to launch TikTok authorization"
                    )
                )
            }

        } catch (e: Throwable) {
            SdkSafe.logRuntime(TAG, e)
            SdkSafe.safeDeliver(TAG) {
                // Uses the callback argument rather than mCallback, so the error still reaches the
                // caller even if mCallback was never set or was already cleared.
                callback.onResponse(
                    AuthResponse(
                        "sdk_error_runtime_error",
                        "SDK Internal error"
                    )
                )
            }
            this.mCallback = null
        }
    }

    override fun handleIntent(intent: Intent): Boolean {
        try {
            // No redirect URI means authorize() never stored one, so there is nothing to match the
            // intent against. The intent is still reported as handled.
            if (redirectUri.isEmpty()) {
                Log.w(TAG, "redirectUri is empty")
                onResponse(AuthResponse("sdk_error_invalid_params", "redirectUri is empty"))
                return true
            }
            // A null api also gives null here, and that case is reported the same way as an intent
            // that cannot be parsed.
            val redirect = api?.parseResponse(intent, redirectUri)
            if (redirect == null) {
                onResponse(
                    AuthResponse(
                        "sdk_error_response_error",
                        "Failed to parse auth response from intent"
                    )
                )
                return true
            }

            (redirect.code.length > 0).let { isSuccess ->
                val response = if (isSuccess) {
                    AuthResponse("ok", "", redirect.code, redirect.scope, redirect.state, codeVerifier)
                } else {
                    AuthResponse(redirect.errorCode ?: "", redirect.errorMessage ?: "")
                }
                onResponse(response)
            }
            return true
        } catch (e: Throwable) {
            SdkSafe.logRuntime(TAG, e)
            SdkSafe.safeDeliver(TAG) {
                mCallback?.onResponse(
                    AuthResponse(
                        "sdk_error_runtime_error",
                        "SDK Internal error"
                    )
                )
                mCallback = null
            }
            // False is returned only after an exception; every path above, failures included,
            // returns true.
            return false
        }
    }
}
