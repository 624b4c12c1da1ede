/*
 * Registry from each service interface class to its single implementation, used by TTGPSdk and
 * other lookups through getService. All listed implementations are built together, in the listed
 * order, the first time either method runs. Kotlin's default lazy makes that happen only once,
 * even if threads race. dispatchLifecycle then forwards the "init" event to the implementations
 * that extend AbsLifecycleService.
 */
package com.bytedance.ttgame.tob.framework.service.common

import android.content.Context
import com.bytedance.tiktok.game.account.api.IAuthorizeService
import com.bytedance.tiktok.game.account.api.IDisplayApiService
import com.bytedance.tiktok.game.account.api.IEntitlementService
import com.bytedance.tiktok.game.account.impl.AuthorizeService
import com.bytedance.tiktok.game.account.impl.DisplayApiService
import com.bytedance.tiktok.game.account.impl.EntitlementService
import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.base.IJumpService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.common.impl.ConfigService
import com.bytedance.tiktok.game.common.impl.JumpService
import com.bytedance.tiktok.game.common.impl.TTGPImpl
import com.bytedance.tiktok.game.common.network.NetworkService
import com.bytedance.tiktok.game.share.api.IShareService
import com.bytedance.tiktok.game.share.impl.ShareService
import com.bytedance.ttgame.tob.framework.service.annotation.IService

/**
 * Holds one implementation per service interface, made on first use.
 */
object ServiceManager {
    private val services: Map<Class<*>, IService> by lazy {
        linkedMapOf(
            TTGPApi::class.java to TTGPImpl(),
            IConfigService::class.java to ConfigService(),
            INetworkService::class.java to NetworkService(),
            IJumpService::class.java to JumpService(),
            IAuthorizeService::class.java to AuthorizeService(),
            IShareService::class.java to ShareService(),
            IEntitlementService::class.java to EntitlementService(),
            IDisplayApiService::class.java to DisplayApiService(),
        )
    }

    /**
     * Keys must match exactly, so asking by an unlisted interface or by an implementation class
     * such as ConfigService::class.java yields null.
     */
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? = services[clazz]?.let { clazz.cast(it) }

    /**
     * Hands a lifecycle event to every lifecycle service; "init" reaches onInit.
     */
    @JvmStatic
    fun dispatchLifecycle(context: Context, event: String) {
        // Visits lifecycle services in insertion order, which linkedMapOf keeps.
        services.values.filterIsInstance<AbsLifecycleService>().forEach {
            // Any event other than the exact string "init" does nothing.
            if (event == "init") it.onInit(context)
        }
    }
}
