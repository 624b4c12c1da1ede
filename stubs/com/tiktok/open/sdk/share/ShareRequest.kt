// Stand-in for the TikTok Open SDK's ShareRequest, not the real SDK.
package com.tiktok.open.sdk.share

import com.bytedance.tiktok.game.share.impl._obf.ShareFormat
import com.tiktok.open.sdk.share.model.MediaContent

class ShareRequest(
    val clientKey: String,
    val mediaContent: MediaContent,
    val format: ShareFormat,
    val packageName: String,
    val resultActivityFullPath: String,
)
