/*
 * Retrofit interface for the display endpoints. Each call takes the full Authorization header
 * value and one fields query string, such as "open_id,display_name" from
 * UserInfoField.toQueryString. The two video calls also post a body.
 */
package com.bytedance.tiktok.game.account.impl.auth

import com.bytedance.tiktok.game.account.api.model.QueryVideosRequest
import com.bytedance.tiktok.game.account.api.model.QueryVideosResponse
import com.bytedance.tiktok.game.account.api.model.UserInfoResponse
import com.bytedance.tiktok.game.account.api.model.VideoListRequest
import com.bytedance.tiktok.game.account.api.model.VideoListResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface DisplayApi {
    @GET("v2/user/info/")
    fun getUserInfo(
        @Header("Authorization") authorization: String,
        @Query("fields") fields: String,
    ): Call<UserInfoResponse>

    /**
     * VideoListRequest posts cursor and max_count; max_count is 20 unless set.
     */
    @POST("v2/video/list/")
    fun listVideos(
        @Header("Authorization") authorization: String,
        @Query("fields") fields: String,
        @Body request: VideoListRequest,
    ): Call<VideoListResponse>

    /**
     * QueryVideosRequest and VideoFilters put the ids in the body as
     * {"filters":{"video_ids":[...]}}.
     */
    @POST("v2/video/query/")
    fun queryVideos(
        @Header("Authorization") authorization: String,
        @Query("fields") fields: String,
        @Body request: QueryVideosRequest,
    ): Call<QueryVideosResponse>
}
