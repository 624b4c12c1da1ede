package com.bytedance.tiktok.game.account.impl.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.tiktok.game.api.utils.startPreferringTikTok
import com.tiktok.open.sdk.auth.AuthRequest

/**
 * Opens the authorization page built by AuthUrlBuilder and reads the redirect that comes back.
 */
class TikTokAuthApi(private val activity: Activity) {

    enum class LaunchTarget { TikTokApp, Browser }

    /**
     * TikTokApp opens the URL in an installed TikTok app, or in the browser when none is
     * installed. False when nothing could be started.
     */
    fun launch(request: AuthRequest, target: LaunchTarget): Boolean {
        val url = AuthUrlBuilder.buildAuthUrl(activity, request, activity.packageName)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return startPreferringTikTok(activity, intent, target == LaunchTarget.TikTokApp, TAG)
    }

    /**
     * Null unless the intent's data is a redirect to redirectUri.
     */
    fun parseResponse(intent: Intent, redirectUri: String): AuthRedirectResponse? {
        val uri = intent.data ?: return null
        if (uri.buildUpon().clearQuery().build().toString() != redirectUri) return null
        return AuthUrlBuilder.parseAuthResponse(uri, intent.extras)
    }

    companion object {
        private const val TAG = "TikTokAuthApi"
    }
}
