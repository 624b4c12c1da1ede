/*
 * The outgoing intent carries the media as EXTRA_STREAM URIs, plus the client key, format, caller
 * package and result activity under the companion's share.* keys. It is launched through
 * startPreferringTikTok, so an installed TikTok app is targeted first. parseIntent reads the reply
 * back from the error-code, sub-code and message keys of the same set.
 */
package com.bytedance.tiktok.game.share.impl._obf

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.tiktok.game.api.utils.startPreferringTikTok
import com.tiktok.open.sdk.share.ShareRequest

/**
 * Sends a share request to TikTok as a SEND_MULTIPLE intent and reads the result intent TikTok
 * sends back to the request's result activity.
 */
class ShareApiClient(private val activity: Activity) {

    /**
     * subErrorCode stays null when the reply had no sub code, which sets it apart from a reply
     * carrying 0.
     */
    class Result(val errorCode: Int, private val subErrorCode: Int?, val errorMsg: String?) {
        fun subCode(): Int? = subErrorCode
    }

    fun share(request: ShareRequest): Boolean {
        val content = request.mediaContent
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = if (content.mediaType == ShareMediaType.VIDEO) "video/*" else "image/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(content.mediaPaths.map { Uri.parse(it) }))
            putExtra(EXTRA_CLIENT_KEY, request.clientKey)
            putExtra(EXTRA_FORMAT, request.format.name)
            putExtra(EXTRA_CALLER_PACKAGE, request.packageName)
            putExtra(EXTRA_RESULT_ACTIVITY, request.resultActivityFullPath)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return startPreferringTikTok(activity, intent, true, TAG)
    }

    /**
     * Null when the intent carries no share result.
     */
    fun parseIntent(intent: Intent): Result? {
        val extras = intent.extras ?: return null
        if (!extras.containsKey(EXTRA_ERROR_CODE)) return null
        // Checks the key first because getInt would return 0 for a missing key.
        val sub = if (extras.containsKey(EXTRA_SUB_ERROR_CODE)) extras.getInt(EXTRA_SUB_ERROR_CODE) else null
        return Result(extras.getInt(EXTRA_ERROR_CODE), sub, extras.getString(EXTRA_ERROR_MSG))
    }

    companion object {
        private const val TAG = "ShareApiClient"
        const val EXTRA_CLIENT_KEY = "share.client_key"
        const val EXTRA_FORMAT = "share.format"
        const val EXTRA_CALLER_PACKAGE = "share.caller_package"
        const val EXTRA_RESULT_ACTIVITY = "share.result_activity"
        const val EXTRA_ERROR_CODE = "share.error_code"
        const val EXTRA_SUB_ERROR_CODE = "share.sub_error_code"
        const val EXTRA_ERROR_MSG = "share.error_msg"
    }
}
