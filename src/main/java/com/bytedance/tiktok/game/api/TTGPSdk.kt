/*
 * Static facade that Java and Kotlin callers use instead of looking up TTGPApi themselves.
 */
package com.bytedance.tiktok.game.api

import android.content.Context
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.InitCallback
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * Entry point for callers; every call goes to the TTGPApi implementation held by ServiceManager.
 */
object TTGPSdk {
    /**
     * Fetched on every access. If ServiceManager held no TTGPApi, the !! would make each method
     * here throw NullPointerException instead of returning null.
     */
    private val impl: TTGPApi
        get() = ServiceManager.getService(TTGPApi::class.java)!!

    @JvmStatic
    fun init(context: Context, appConfig: AppConfig, callback: InitCallback?) =
        impl.init(context, appConfig, callback)

    @JvmStatic
    fun isInited(): Boolean = impl.isInited()

    /**
     * Returns a nullable result because the lookup is left to TTGPApi.
     */
    @JvmStatic
    fun <T : IService> getService(serviceClass: Class<T>): T? = impl.getService(serviceClass)
}
