package com.bytedance.tiktok.game.api.model

import com.google.gson.annotations.SerializedName

/**
 * The server's error object; code "ok" means success.
 */
data class TTGPResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("log_id") val logId: String? = null,
)
