/*
 * Service contract for sharing media to TikTok from an activity, with the outcome reported through
 * ShareCallback. It also lets a caller hand an incoming intent to the service, which answers with
 * a Boolean.
 */
package com.bytedance.tiktok.game.share.api

import android.app.Activity
import android.content.Intent
import com.bytedance.tiktok.game.share.api.callback.ShareCallback
import com.bytedance.tiktok.game.share.api.model.ShareParams
import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface IShareService : IService {
    fun share(activity: Activity, params: ShareParams, callback: ShareCallback)

    fun handleIntent(intent: Intent): Boolean
}
