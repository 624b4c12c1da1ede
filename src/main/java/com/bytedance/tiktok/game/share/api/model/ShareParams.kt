package com.bytedance.tiktok.game.share.api.model

/**
 * mediaType is "image" or "video"; mediaPaths are file paths or content:// URIs;
 * shareFormat "green_screen" or the default; resultActivityFullPath is the activity TikTok
 * answers to.
 */
class ShareParams(
    val mediaType: String?,
    val mediaPaths: List<String>,
    val shareFormat: String? = null,
    val packageName: String? = null,
    val resultActivityFullPath: String? = null,
) {
    fun validateFields(): Boolean =
        !mediaType.isNullOrBlank() && mediaPaths.isNotEmpty() && mediaPaths.none { it.isBlank() }
}
