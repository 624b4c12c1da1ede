/*
 * Service contract for starting TikTok authorization from an activity, with the outcome reported
 * through AuthCallback. It also lets a caller hand an incoming intent to the service, which
 * answers with a Boolean.
 */
package com.bytedance.tiktok.game.account.api

import android.app.Activity
import android.content.Intent
import com.bytedance.tiktok.game.account.api.callback.AuthCallback
import com.bytedance.tiktok.game.account.api.model.AuthParams
import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface IAuthorizeService : IService {
    fun authorize(activity: Activity, params: AuthParams, callback: AuthCallback)

    fun handleIntent(intent: Intent): Boolean
}
