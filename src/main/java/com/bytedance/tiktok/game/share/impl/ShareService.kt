/*
 * Shares local or content media to an external app through ShareApiClient and reports the outcome
 * to a stored ShareCallback. share() saves the callback and builds a new client from the activity.
 * It then checks the parameters and config, maps media type and format, turns file paths into
 * FileProvider content URIs, and sends the request. The result comes back later as an Intent
 * passed to handleIntent, which parses it with the client from the latest share() call and passes
 * it to onResponse. onResponse delivers to the stored callback and clears it, so a second share()
 * before a result replaces the first callback.
 */
package com.bytedance.tiktok.game.share.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.utils.SdkSafe
import com.bytedance.tiktok.game.share.api.IShareService
import com.bytedance.tiktok.game.share.api.callback.ShareCallback
import com.bytedance.tiktok.game.share.api.model.ShareParams
import com.bytedance.tiktok.game.share.api.model.ShareResponse
import com.bytedance.tiktok.game.share.impl._obf.ShareApiClient
import com.bytedance.tiktok.game.share.impl._obf.ShareFormat
import com.bytedance.tiktok.game.share.impl._obf.ShareMediaType
import com.tiktok.open.sdk.share.ShareRequest
import com.tiktok.open.sdk.share.model.MediaContent
import java.io.File

/**
 * Share Service
 */
class ShareService : AbsLifecycleService(), IShareService {
    /**
     * Nothing is prepared here; the client and callback are set on each share() call.
     */
    override fun onInit(context: Context) {
    }

    /**
     * Shared by share(), handleIntent and onResponse, and cleared after each delivery.
     */
    private var mCallback: ShareCallback? = null
    /**
     * Replaced on every share(). Before any share() it is null, so handleIntent parses nothing and
     * still returns true.
     */
    private var shareApi: ShareApiClient? = null

    override fun share(
        activity: Activity, params: ShareParams, callback: ShareCallback,
    ) {
        try {
            // Stored before any check, so the early failures below reach this callback through
            // onResponse.
            this.mCallback = callback
            shareApi = ShareApiClient(activity)

            if (!params.validateFields()) {
                onResponse(ShareResponse(-1, -1, "validateFields: invalid parameters"))
                return
            }

            val appConfig = TTGPSdk.getService(IConfigService::class.java)?.getAppConfig()
                ?: run {
                    onResponse(ShareResponse(-1, -1, "SDK not initialized. Call TTGPSdk.init() first.", "sdk_error_sdk_not_init"))
                    return
                }

            // Only the exact strings image and video are accepted; anything else ends the call
            // through onResponse.
            val mediaType: ShareMediaType = when (params.mediaType) {
                "image" -> ShareMediaType.IMAGE
                "video" -> ShareMediaType.VIDEO
                else -> {
                    onResponse(ShareResponse(-1, -1, "Unsupported mediaType: ${params.mediaType}"))
                    return
                }
            }

            val mediaContent = MediaContent(
                mediaType,
                ArrayList(convertToContentUris(activity, params.mediaPaths))
            )

            // Any value other than green_screen, including null, falls back to DEFAULT.
            val format: ShareFormat = if (params.shareFormat == "green_screen") {
                ShareFormat.GREEN_SCREEN
            } else {
                ShareFormat.DEFAULT
            }

            // A missing package name or result activity path is sent as an empty string.
            val request = ShareRequest(
                appConfig.clientKey,
                mediaContent,
                format,
                params.packageName ?: "",
                params.resultActivityFullPath ?: ""
            )

            Log.d(TAG, "share: sending share request, mediaType=${params.mediaType}, format=${params.shareFormat}")
            shareApi?.share(request)
        } catch (e: Throwable) {
            // Here callback is the parameter, not the field, so the caller of this share() is
            // always notified before the field is cleared.
            SdkSafe.logRuntime(TAG, e)
            SdkSafe.safeDeliver(TAG) {
                callback.onResponse(ShareResponse(-1, -1, "SDK Internal error", "sdk_error_runtime_error"))
            }
            this.mCallback = null
        }
    }

    override fun handleIntent(intent: Intent): Boolean {
        return try {
            val resp = shareApi?.parseIntent(intent)
            if (resp != null) {
                // A missing subcode is reported as 0.
                val response = ShareResponse(resp.errorCode, resp.subCode() ?: 0, resp.errorMsg)
                Log.d(TAG,"handleIntent: " + response)
                onResponse(response)
            }
            // True is returned whether or not a response was parsed; false comes only after an
            // exception.
            true
        } catch (e: Throwable) {
            SdkSafe.logRuntime(TAG, e)
            SdkSafe.safeDeliver(TAG) {
                mCallback?.onResponse(ShareResponse(-1, -1, "SDK Internal error", "sdk_error_runtime_error"))
                this.mCallback = null
            }
            false
        }
    }

    private fun onResponse(response: ShareResponse) {
        SdkSafe.safeDeliver(TAG) {
            mCallback?.onResponse(response)
            mCallback = null
        }
    }

    companion object {
        private const val TAG = "ShareService"

        private val TIKTOK_PACKAGES = listOf(
            "com.zhiliaoapp.musically",
            "com.ss.android.ugc.trill",
        )

        private fun convertToContentUris(context: Context, paths: List<String>): List<String> {
            val authority = "${context.packageName}.ttgp.share.fileprovider"
            return paths.map { path ->
                if (path.startsWith("content://")) {
                    return@map path
                }
                try {
                    val uri = FileProvider.getUriForFile(context, authority, File(path))
                    // Each converted URI gets read permission for both listed packages, so the
                    // receiving app can open the file.
                    TIKTOK_PACKAGES.forEach { pkg ->
                        context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    Log.d(TAG, "convertToContentUris: $path -> $uri")
                    uri.toString()
                } catch (e: Exception) {
                    Log.w(TAG, "convertToContentUris: failed for $path, using original", e)
                    path
                }
            }
        }
    }
}
