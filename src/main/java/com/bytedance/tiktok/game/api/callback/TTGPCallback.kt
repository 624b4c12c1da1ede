/*
 * Generic single-method callback delivering one response of type T.
 */
package com.bytedance.tiktok.game.api.callback

fun interface TTGPCallback<T> {
    fun onResponse(response: T)
}
