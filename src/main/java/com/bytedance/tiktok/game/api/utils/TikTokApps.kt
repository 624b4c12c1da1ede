package com.bytedance.tiktok.game.api.utils

import android.app.Activity
import android.content.Intent
import android.util.Log

private val TIKTOK_PACKAGES = listOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill")

/**
 * Starts the intent, in the first installed TikTok app when preferTikTok is set and one is
 * installed. False when nothing could be started.
 */
internal fun startPreferringTikTok(activity: Activity, intent: Intent, preferTikTok: Boolean, tag: String): Boolean {
    if (preferTikTok) {
        TIKTOK_PACKAGES.firstOrNull { pkg ->
            runCatching { activity.packageManager.getPackageInfo(pkg, 0) }.isSuccess
        }?.let { intent.setPackage(it) }
    }
    return try {
        activity.startActivity(intent)
        true
    } catch (e: Exception) {
        Log.w(tag, "launch failed", e)
        false
    }
}
