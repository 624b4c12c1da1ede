// Stand-in for the TikTok Open SDK's MediaContent, not the real SDK.
package com.tiktok.open.sdk.share.model

import com.bytedance.tiktok.game.share.impl._obf.ShareMediaType

class MediaContent(
    val mediaType: ShareMediaType,
    val mediaPaths: ArrayList<String>,
)
