/*
 * Answer to the entitlement list call: the data payload and the server's error object, both
 * declared non-null.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.bytedance.tiktok.game.account.api.model.ErrorResponse
import com.google.gson.annotations.SerializedName

data class EntitlementsResponse(
    @SerializedName("data") val data: EntitlementData,
    @SerializedName("error") val error: ErrorResponse,
)
