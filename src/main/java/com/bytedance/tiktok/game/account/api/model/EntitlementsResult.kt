package com.bytedance.tiktok.game.account.api.model

/**
 * Each entitlement is the server's fields as strings, e.g. entitlement_id and status.
 */
data class EntitlementsResult(
    val entitlements: List<Map<String, String>>,
    val error: ErrorResponse,
)
