package com.bytedance.tiktok.game.account.api.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * data holds the requested fields only, so it stays raw JSON.
 */
data class VideoListResponse(
    @SerializedName("data") val data: JsonObject?,
    @SerializedName("error") val error: ErrorResponse?,
)
