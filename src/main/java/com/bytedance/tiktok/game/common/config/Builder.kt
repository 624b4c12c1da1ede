/*
 * Builder gathers the app id, timestamp, TTL, client key and body that RequestSigner signs, and
 * build() copies them into a SignParams. fromRequestBody is the main entry point: it turns an
 * OkHttp body into a string and fills a fresh builder from the SDK's app config. The other helpers
 * encode, join, split and decode query strings and do not touch the builder's fields.
 */
package com.bytedance.tiktok.game.common.config

import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.IConfigService

import java.net.URLDecoder
import java.net.URLEncoder

import okhttp3.RequestBody

import okio.Buffer

class Builder {
    private var appId = ""
    private var timestamp = 0L
    private var ttl = 0L
    private var clientKey = ""
    private var body = ""


    fun setTimestamp(timestamp: Long) = apply {
        this.timestamp = timestamp
    }

    fun setTtl(ttl: Long) = apply {
        this.ttl = ttl
    }

    fun setClientKey(clientKey: String) = apply {
        this.clientKey = clientKey
    }

    fun setAppId(appId: String) = apply {
        this.appId = appId
    }

    fun setBody(body: String) = apply {
        this.body = body
    }

    /**
     * No field is checked here, so anything left unset is passed on as an empty string or 0.
     */
    fun build() = SignParams(
        appId = appId,
        timestamp = timestamp,
        ttl = ttl,
        clientKey = clientKey,
        body = body
    )

    fun encodeValues(map: Map<String, String>): Map<String, String> {
        val encodedMap = mutableMapOf<String, String>()
        for ((key, value) in map) {
            // Only values are encoded and keys pass through unchanged; URLEncoder uses form
            // encoding, so a space becomes '+'.
            encodedMap[key] = URLEncoder.encode(value, "UTF-8")
        }
        return encodedMap
    }

    fun toQueryString(map: Map<String, String>): String {
        val sb = StringBuilder()
        // Pairs are joined in map order without escaping, so {a=1, b=2} gives "a=1&b=2" and an
        // empty map gives "".
        for ((key, value) in map) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(key).append("=").append(value)
        }
        return sb.toString()
    }

    fun decodeQuery(str: String): String {
        val decoded = str.replace("+", "%20")
            .replace("%3A", ":")
            .replace("%2F", "/")
        return URLDecoder.decode(decoded, "UTF-8")
    }

    fun parseQuery(str: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        for (keyValue in str.split("&")) {
            val parts = keyValue.split("=")
            // A segment without exactly one '=' is dropped, so "a=1&b&c=x=y" yields only a=1. A
            // repeated key keeps its last value, and values stay encoded.
            if (parts.size == 2) {
                result[parts[0]] = parts[1]
            }
        }
        return result
    }

    fun fromRequestBody(body: RequestBody?): Builder {
        val buffer = Buffer()
        // A null body writes nothing, which leaves the body string empty.
        body?.writeTo(buffer)
        val bodyStr = buffer.readUtf8()
        val builder = Builder()

        val configService = TTGPSdk.getService(IConfigService::class.java)
        // If there is no config service or app config, the fresh builder is returned with every
        // field at its default.
        val config = configService?.appConfig ?: return builder
        // The timestamp is in Unix seconds and the TTL is fixed at 300. The result is a new
        // Builder, so this instance's own fields are ignored.
        return builder
            .setAppId(config.appId)
            .setClientKey(config.clientKey)
            .setTimestamp(System.currentTimeMillis() / 1000)
            .setTtl(300L)
            .setBody(bodyStr)
    }
}
