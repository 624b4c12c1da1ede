/*
 * Opens the TikTok app through a URI taken from the SDK config. openTikTok waits for
 * SdkConfigManager to report the config ready and uses the configured URL, or the default scheme
 * if it is blank. It then moves to the main thread before starting an ACTION_VIEW activity, and
 * any launch failure is logged rather than thrown.
 */
package com.bytedance.tiktok.game.common.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.IJumpService
import com.bytedance.tiktok.game.api.utils.SdkSafe
import com.bytedance.tiktok.game.common.config.SdkConfig
import com.bytedance.tiktok.game.common.config.SdkConfigManager

class JumpService : AbsLifecycleService(), IJumpService {

    /**
     * This handler is bound to the main looper, so posted blocks run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once; otherwise it is queued and runs after the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    override fun openTikTok(activity: Context) {
        // 配置就绪后在回调线程下发
        SdkConfigManager.whenConfigReady { config ->
            val scheme = config.tiktokUrl.takeIf { it.isNotBlank() } ?: SdkConfig.defaultScheme
            // 切到主线程执行跳转
            runOnMain { launchTikTok(activity, scheme) }
        }
    }

    private fun launchTikTok(context: Context, schemeUrl: String) {
        try {
            // A finishing or destroyed activity is skipped, so nothing is launched from a screen
            // that is going away.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                Log.w(TAG, "openTikTok: activity is finishing/destroyed, abort.")
                return
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl)).apply {
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            Log.d(TAG, "openTikTok: success, schema=$schemeUrl")
        } catch (t: Throwable) {
            // 可能抛 ActivityNotFound/SecurityException 等
            SdkSafe.logRuntime(TAG, t)
        }
    }

    companion object {
        private const val TAG = "JumpService"
    }
}
