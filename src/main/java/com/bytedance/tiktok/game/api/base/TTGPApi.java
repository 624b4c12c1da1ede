package com.bytedance.tiktok.game.api.base;

import android.content.Context;

import com.bytedance.tiktok.game.api.callback.InitCallback;
import com.bytedance.tiktok.game.api.model.AppConfig;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * A Java interface, so Kotlin callers may use userInfoManager as a property.
 */
public interface TTGPApi extends IService {
    <T extends IService> T getService(Class<T> serviceClass);

    IUserInfoManager getUserInfoManager();

    void setUserInfoManager(IUserInfoManager manager);

    void init(Context context, AppConfig appConfig, InitCallback callback);

    boolean isInited();
}
