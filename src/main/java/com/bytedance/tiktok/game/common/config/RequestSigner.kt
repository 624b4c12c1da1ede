/*
 * Computes a two-step HMAC-SHA256 request signature from SignParams. The hex string from the first
 * HMAC becomes the key for the second.
 */
package com.bytedance.tiktok.game.common.config

import java.nio.charset.StandardCharsets

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA256 请求签名工具。
 * 规则：
 *  key1 = HMAC(app_id + "/" + ts + "/" + ttl, client_key)
 *  key2 = HMAC(body, key1)
 * 返回 key2 的十六进制字符串。
 */
class RequestSigner {
    companion object {
        fun sign(params: SignParams): String {
            val key1 = hmacSha256Hex("${params.appId}/${params.timestamp}/${params.ttl}", params.clientKey)
            // The key here is the hex text of key1, not its raw bytes, so it is 64 ASCII bytes
            // when encoded as UTF-8.
            return hmacSha256Hex(params.body, key1)
        }

        @Throws(Exception::class)
        fun hmacSha256Hex(data: String, key: String): String {
            val signingKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(signingKey)
            val bytes = mac.doFinal(data.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            for (b in bytes) {
                // Masking with 0xFF keeps negative bytes positive, and the padding adds a leading
                // zero. Each byte therefore gives exactly two lowercase hex digits; for example,
                // 0x0A becomes "0a".
                val hex = Integer.toHexString(0xFF and b.toInt())
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            return sb.toString()
        }
    }
}
