/*
 * Entitlement list payload, with each entry kept as string-keyed fields.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.google.gson.annotations.SerializedName

data class EntitlementData(
    @SerializedName("entitlements") val entitlements: List<Map<String, String>>,
)
