/*
 * One entitlement's id and new status, serialized as entitlement_id and status.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.google.gson.annotations.SerializedName

data class EntitlementStatusParam(
    @SerializedName("entitlement_id") val entitlementId: String,
    @SerializedName("status") val status: String,
)
