/*
 * Single-method callback that receives the outcome of a share request.
 */
package com.bytedance.tiktok.game.share.api.callback

import com.bytedance.tiktok.game.share.api.model.ShareResponse

fun interface ShareCallback {
    fun onResponse(response: ShareResponse)
}
