/*
 * Gson model of the config fetch reply: a raw JSON data object, which SdkConfigManager searches
 * for its v1 entry, plus an optional error whose code must be ok.
 */
package com.bytedance.tiktok.game.common.config

import com.bytedance.tiktok.game.api.model.TTGPResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal data class FetchSdkConfigResponse(
    @SerializedName("data") val data: JsonObject?,
    @SerializedName("error") val error: TTGPResponse?,
) {
    override fun toString(): String = "FetchSDKConfigResponse(data=$data, error=$error)"
}
