/*
 * Service contract for opening TikTok from a given context.
 */
package com.bytedance.tiktok.game.api.base

import android.content.Context
import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface IJumpService : IService {
    fun openTikTok(activity: Context)
}
