/*
 * Exposes SdkConfigManager through IConfigService. getAppConfig returns the manager's current app
 * config, which may be null, and waitAppLogConfig passes the callback to the manager's log-config
 * observer.
 */
package com.bytedance.tiktok.game.common.impl

import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.tiktok.game.api.model.AppLogConfig
import com.bytedance.tiktok.game.common.config.SdkConfigManager

/**
 * 配置服务实现类。
 *
 * 功能：
 * - 提供应用配置信息
 * - 处理日志配置的异步获取
 */
class ConfigService : AbsLifecycleService(), IConfigService {

    override fun getAppConfig(): AppConfig? {
        return SdkConfigManager.appConfig
    }

    override fun waitAppLogConfig(callback: (AppLogConfig) -> Unit) {
        SdkConfigManager.observeLogConfig(callback)
    }
}
