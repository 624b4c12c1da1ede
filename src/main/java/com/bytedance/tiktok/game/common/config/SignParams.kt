package com.bytedance.tiktok.game.common.config

/**
 * 签名所需参数集合（app_id/ts/ttl/client_key/body）
 */
class SignParams(
    val appId: String,
    val timestamp: Long,
    val ttl: Long,
    val clientKey: String,
    val body: String
)
