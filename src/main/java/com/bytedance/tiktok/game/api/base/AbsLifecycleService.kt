package com.bytedance.tiktok.game.api.base

import android.content.Context
import com.bytedance.ttgame.tob.framework.service.annotation.IService

/**
 * Services that take part in ServiceManager.dispatchLifecycle; "init" reaches onInit.
 */
abstract class AbsLifecycleService : IService {
    open fun onInit(context: Context) {
    }
}
