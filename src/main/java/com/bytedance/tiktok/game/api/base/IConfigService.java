package com.bytedance.tiktok.game.api.base;

import com.bytedance.tiktok.game.api.model.AppConfig;
import com.bytedance.tiktok.game.api.model.AppLogConfig;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Java interface, so Kotlin callers may read the config as getAppConfig() or as appConfig.
 */
public interface IConfigService extends IService {
    AppConfig getAppConfig();

    void waitAppLogConfig(Function1<? super AppLogConfig, Unit> callback);
}
