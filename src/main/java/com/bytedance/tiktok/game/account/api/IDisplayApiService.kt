/*
 * Service contract for the display API: fetch user info, list a page of videos, or query videos by
 * id. Each call names the fields it wants and answers asynchronously through a TTGPCallback
 * carrying the matching response model.
 */
package com.bytedance.tiktok.game.account.api

import com.bytedance.tiktok.game.account.api.model.QueryVideosResponse
import com.bytedance.tiktok.game.account.api.model.UserInfoResponse
import com.bytedance.tiktok.game.account.api.model.VideoListRequest
import com.bytedance.tiktok.game.account.api.model.VideoListResponse
import com.bytedance.tiktok.game.api.callback.TTGPCallback
import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface IDisplayApiService : IService {
    fun getUserInfo(fields: Set<String>, callback: TTGPCallback<UserInfoResponse>)

    fun listVideos(
        request: VideoListRequest,
        fields: Set<String>,
        callback: TTGPCallback<VideoListResponse>,
    )

    fun queryVideos(
        videoIds: List<String>,
        fields: Set<String>,
        callback: TTGPCallback<QueryVideosResponse>,
    )
}
