/*
 * Request body for the config fetch, serialized with the client key under the JSON name
 * client_key.
 */
package com.bytedance.tiktok.game.common.config

import com.google.gson.annotations.SerializedName

internal data class FetchSdkConfigRequest(
    @SerializedName("client_key") val clientKey: String,
) {
    override fun toString(): String = "FetchSDKConfigRequest(clientKey=$clientKey)"
}
