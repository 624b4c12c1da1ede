/*
 * Body of a video query; Gson writes filter under "filters".
 */
package com.bytedance.tiktok.game.account.api.model

import com.google.gson.annotations.SerializedName

data class QueryVideosRequest(
    @SerializedName("filters") val filter: VideoFilters,
)
