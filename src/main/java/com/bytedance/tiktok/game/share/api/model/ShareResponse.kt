package com.bytedance.tiktok.game.share.api.model

/**
 * errorCode 0 is success; sdkErrorCode names the SDK's own failures.
 */
data class ShareResponse(
    val errorCode: Int,
    val subErrorCode: Int,
    val errorMsg: String?,
    val sdkErrorCode: String? = null,
)
