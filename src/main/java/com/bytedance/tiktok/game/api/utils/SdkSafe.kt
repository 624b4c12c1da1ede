package com.bytedance.tiktok.game.api.utils

import android.util.Log
import com.bytedance.tiktok.game.api.callback.TTGPCallback

object SdkSafe {
    @JvmStatic
    fun logRuntime(tag: String, t: Throwable) {
        Log.e(tag, "sdk runtime error: ${t.message}", t)
    }

    /**
     * Runs a callback delivery; a throw from the caller's code is logged and goes no further.
     */
    @JvmStatic
    fun safeDeliver(tag: String, block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            Log.e(tag, "callback delivery failed: ${t.message}", t)
        }
    }
}

fun <T> safeOnResponse(callback: TTGPCallback<T>, tag: String, response: T) {
    SdkSafe.safeDeliver(tag) { callback.onResponse(response) }
}
