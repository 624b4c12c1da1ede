/*
 * Holds one lazily built OkHttpClient with 60-second connect, read and write timeouts. It also
 * derives clients that add one interceptor on top of it. Derived clients come from newBuilder(),
 * so they share the base client's connection pool and dispatcher.
 */
package com.bytedance.tiktok.game.common.config

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 统一的 OkHttpClient（延迟+volatile 双检单例）
 * - 默认超时：connect=60s, read=60s, write=60s
 * - 可通过 createClient(interceptor) 构建带业务拦截器的 Client，复用连接池
 */
object NetClient {

    /**
     * Kotlin's lazy is synchronized by default, so ClientFactory runs at most once even when
     * threads race on the first getClient().
     */
    private val client: Lazy<OkHttpClient> = lazy(ClientFactory)

    fun getClient(): OkHttpClient = client.value

    /**
     * 用现有单例派生新的 Client（新增拦截器），复用连接池与缓存配置。
     */
    fun createClient(interceptor: Interceptor): OkHttpClient =
        getClient().newBuilder()
            .addInterceptor(interceptor)
            .build()

    /** 默认超时（秒） */
    const val connectTimeout = 60L
    const val readTimeout = 60L
    const val writeTimeout = 60L

    private object ClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build()
    }
}
