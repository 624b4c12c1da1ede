/*
 * Singleton reached through instance(); each log call writes the message at info level to
 * android.util.Log.
 */
package com.bytedance.tiktok.game.applog.impl._obf

import android.util.Log

class AppLogger private constructor() {
    /** A null tag logs under "AppLog". */
    fun log(tag: String?, message: String) {
        Log.i(tag ?: "AppLog", message)
    }

    companion object {
        private val INSTANCE = AppLogger()

        @JvmStatic
        fun instance(): AppLogger = INSTANCE
    }
}
