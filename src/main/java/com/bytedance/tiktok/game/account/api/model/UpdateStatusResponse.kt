package com.bytedance.tiktok.game.account.api.model

import com.google.gson.annotations.SerializedName

/**
 * data maps each updated entitlement id to its status as stored by the server.
 */
data class UpdateStatusResponse(
    @SerializedName("data") val data: Map<String, String>?,
    @SerializedName("error") val error: ErrorResponse?,
)
