package com.bytedance.tiktok.game.account.api.model

import com.google.gson.annotations.SerializedName

/**
 * cursor is the one the previous page answered (null for the first page).
 */
data class VideoListRequest(
    @SerializedName("cursor") val cursor: Long? = null,
    @SerializedName("max_count") val maxCount: Int = 20,
)
