/*
 * Retrofit interface for fetching entitlements and posting their status updates, both authorized
 * by header.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.bytedance.tiktok.game.account.api.model.UpdateStatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface EntitlementApi {
    @GET("sdk/entitlement/list/")
    fun fetchEntitlements(@Header("Authorization") authorization: String): Call<EntitlementsResponse>

    @POST("sdk/entitlement/update/")
    fun updateEntitlementStatus(
        @Header("Authorization") authorization: String,
        @Body params: Map<String, @JvmSuppressWildcards List<EntitlementStatusParam>>,
    ): Call<UpdateStatusResponse>
}
