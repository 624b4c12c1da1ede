/*
 * Retrofit declaration of the POST to sdk/config/ that fetches the SDK configuration.
 */
package com.bytedance.tiktok.game.common.config

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ConfigApi {
    @POST("sdk/config/")
    suspend fun fetchConfig(@Body body: FetchSdkConfigRequest): Response<FetchSdkConfigResponse>?
}
