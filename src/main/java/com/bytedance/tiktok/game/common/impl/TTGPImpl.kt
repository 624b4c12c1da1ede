package com.bytedance.tiktok.game.common.impl

import android.content.Context

import com.bytedance.tiktok.game.api.base.IUserInfoManager
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.InitCallback
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.tiktok.game.api.utils.SdkSafe
import com.bytedance.tiktok.game.common.config.SdkConfigManager
import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import java.lang.reflect.Modifier

/**
 * TTGP SDK实现类
 *
 * 核心功能：
 * 1. 管理TTGP服务的生命周期和初始化
 * 2. 提供服务获取的统一访问入口
 *
 * 注意：
 * - 所有服务获取都需要在初始化完成后进行
 */
class TTGPImpl : TTGPApi {

    // 使用 volatile 修饰的标志位，确保多线程可见性
    // 表示当前 SDK 是否已完成初始化
    @Volatile
    private var initialized: Boolean = false

    // 用户信息管理器，可选配置
    private var userInfoManager: IUserInfoManager? = null

    /**
     * 根据服务类型获取对应的服务实例
     *
     * @param serviceClass 服务的 Class 对象（须为 public）
     * @param <T> 服务类型（必须是 IService 的子类）
     * @return 指定类型的服务实例；未初始化、类不是 public 或获取失败时返回 null
     */
    override fun <T : IService> getService(serviceClass: Class<T>?): T? {
        // Returns null for every class until init has set the flag.
        if (!initialized) {
            return null
        }
        return runCatching {
            // A null or non-public class yields null without asking ServiceManager. Exceptions are
            // logged and turned into null.
            serviceClass?.modifiers?.takeIf { Modifier.isPublic(it) }?.let {
                ServiceManager.getService(serviceClass)
            }
        }.onFailure {
            SdkSafe.logRuntime(TAG, it)
        }.getOrNull()
    }

    /**
     * 获取宿主设置的用户信息管理器实例
     */
    override fun getUserInfoManager(): IUserInfoManager? = userInfoManager

    /**
     * 初始化 SDK，必须在使用 getService 等其他 API 前调用此方法
     *
     * @param context 应用上下文
     * @param appConfig App 应用配置
     * @param callback 初始化结果回调，可以为 null
     */
    override fun init(context: Context, appConfig: AppConfig, callback: InitCallback?) {
        // The flag is set before the "init" lifecycle dispatch, so services may call getService
        // during it. If dispatch throws, the flag stays true while onFailed reports code -4 with a
        // possibly null message.
        try {

            // 1. 初始化配置管理器
            SdkConfigManager.init(context, appConfig)

            // 2. 标记 SDK 初始化完成
            initialized = true

            // 3. 初始化服务管理器
            ServiceManager.dispatchLifecycle(context, "init")

            // 4. 回调通知初始化成功
            SdkSafe.safeDeliver(TAG) { callback?.onSuccess() }

        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            // Callbacks go through SdkSafe.safeDeliver on both paths.
            SdkSafe.safeDeliver(TAG) {
                callback?.onFailed(-4, t.message)
            }
        }
    }

    /**
     * 检查 SDK 是否已完成初始化
     *
     * @return true 表示已初始化，false 表示未初始化
     */
    override fun isInited(): Boolean = initialized


    /**
     * 设置用户信息管理器
     *
     * @param manager 用户信息管理器实例，可以为 null
     */
    override fun setUserInfoManager(manager: IUserInfoManager?) {
        try {
            userInfoManager = manager
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
        }
    }

    companion object {
        private const val TAG = "TTGPImpl"
    }
}
