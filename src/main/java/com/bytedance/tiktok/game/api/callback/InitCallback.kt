/*
 * Callback reporting SDK initialization success, or failure with a code and optional message.
 */
package com.bytedance.tiktok.game.api.callback

interface InitCallback {
    fun onSuccess()

    fun onFailed(code: Int, message: String?)
}
