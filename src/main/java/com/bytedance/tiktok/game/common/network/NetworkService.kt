/*
 * Builds Retrofit API proxies that parse JSON with Gson, either on the shared client from
 * NetClient or on a client made by NetClient.createClient around a per-API interceptor. The
 * interceptor path, used by createHeaderApi, rewrites each outgoing request. It adds a JSON
 * content type and every stored common header, plus signature, timestamp, expiry and app id
 * headers when signing is asked for. Common headers sit in one concurrent map that every
 * interceptor of this instance reads at request time, so headers added or removed after an API is
 * created still affect its later calls.
 */
package com.bytedance.tiktok.game.common.network

import android.util.Log
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.common.config.Builder
import com.bytedance.tiktok.game.common.config.NetClient
import com.bytedance.tiktok.game.common.config.RequestSigner
import okhttp3.Interceptor
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

class NetworkService : INetworkService {

    /**
     * Keys are header names, and a later value for the same key replaces the earlier one.
     */
    private val commonHeaders = ConcurrentHashMap<String, String>()

    override fun <T> createApi(clazz: Class<T>): T = createApi(clazz, null)

    /**
     * A null interceptor reuses the shared client. Any other interceptor gets a client from
     * NetClient.createClient.
     */
    private fun <T> createApi(clazz: Class<T>, interceptor: Interceptor?): T {
        val client = if (interceptor != null) {
            NetClient.createClient(interceptor)
        } else {
            NetClient.getClient()
        }
        val retrofit = Retrofit.Builder().baseUrl(BASE_URL).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        return retrofit.create(clazz)
    }

    /**
     * header() overwrites same-named headers already on the request, and Content-Type is set
     * before the common headers, so a common header named Content-Type wins.
     */
    private fun createBaseHeader(request: Request): Request.Builder {
        val builder = request.newBuilder().header("Content-Type", "application/json")
        commonHeaders.forEach { (k, v) -> builder.header(k, v) }
        return builder
    }

    override fun addCommonHeader(key: String, value: String) {
        // Blank keys or values are dropped without notice rather than stored.
        if (key.isNotBlank() && value.isNotBlank()) {
            commonHeaders[key] = value
        }
    }

    override fun addCommonHeaders(map: Map<String, String>) {
        map.forEach { addCommonHeader(it.key, it.value) }
    }

    override fun <T> createHeaderApi(clazz: Class<T>, withSignature: Boolean): T {
        val appConfig =
            TTGPSdk.getService(IConfigService::class.java)?.appConfig
                ?: run {
                    Log.w(TAG, "createHeaderApi called before SDK init; appConfig is null")
                    null
                }
        // Resolved once, when the API is created, not per request. Without config it is empty, and
        // the app id header is then skipped.
        val appId = appConfig?.appId.orEmpty()
        return createApi(clazz, Interceptor { chain ->
            val request = chain.request()
            val builder = createBaseHeader(request)
            if (withSignature) {
                // Signing parameters come from the request body, and a blank clientKey there
                // disables the signature headers.
                val params = Builder().fromRequestBody(request.body).build()
                if (params.clientKey.isBlank()) {
                    // clientKey 缺失时跳过签名头
                    Log.w(TAG, "skip signature headers: clientKey is empty")
                } else {
                    // 签名出错时降级为无签名请求，而不是抛异常中断业务请求。
                    try {
                        // addHeader appends, so these headers sit alongside any same-named common
                        // header instead of replacing it.
                        builder.addHeader("Ttgp-Sdk-Signature", RequestSigner.sign(params))
                            .addHeader("Ttgp-Sdk-Ts", params.timestamp.toString())
                            .addHeader("Ttgp-Sdk-Expire", params.ttl.toString())
                    } catch (e: Throwable) {
                        Log.e(TAG, "generate signature failed, continue without signature", e)
                    }
                }
                // Added even when signing was skipped or threw, but only for APIs created with
                // withSignature true.
                if (appId.isNotBlank()) builder.addHeader("Ttgp-Sdk-Appid", appId)
            }
            // The request keeps its original method and body, so only its headers change.
            chain.proceed(builder.method(request.method, request.body).build())
        })
    }

    override fun createTokenHeader(token: String): String {
        return "Bearer $token"
    }

    override fun removeCommonHeader(key: String) {
        if (key.isBlank()) return
        commonHeaders.remove(key)
    }

    companion object {
        private const val TAG = "NetworkService"
        // The system property ttgp.api.base_url, read per API, points the SDK at another server.
        private val BASE_URL: String get() = System.getProperty("ttgp.api.base_url", "https://cp-game-dev-api.example")
    }
}
