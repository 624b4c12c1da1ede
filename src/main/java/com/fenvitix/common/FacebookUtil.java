/*
 * Sets up the Facebook SDK once INTLSDK holds an activity and exposes the linked SDK version.
 * initialize takes the app id from INTLConfig and hands it to FacebookSdk before initializing from
 * the application context. It then applies the debug and logging settings and passes plugin and
 * version details to IT.reportPlugin.
 */
package com.fenvitix.common;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

public class FacebookUtil {
    public static final String FACEBOOK_APP_ID = "FACEBOOK_APP_ID";
    // Facebook
    public static final String FACEBOOK_CHANNEL = "Facebook";
    public static final int FACEBOOK_CHANNELID = 4;
    public static final String FACEBOOK_PLUGIN = "INTLFacebook";
    // 获取Facebook分享的包名
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    /**
     * 初始化Facebook
     *
     * @param TAG 调用初始化的对象
     */
    public static void initialize(String TAG) {
        // Without an activity there is no context to initialize from, so nothing is set up and
        // only a warning is logged.
        if (INTLSDK.getActivity() != null) {
            // 初始化Facebook SDK
            if (!FacebookSdk.isInitialized()) {
                // 获取配置项【FACEBOOK_APP_ID】
                String facebookAppId = INTLConfig.getConfig(FACEBOOK_APP_ID, "");
                // A missing FACEBOOK_APP_ID config yields an empty id, which is still logged and
                // set.
                INTLLog.i("[ " + TAG + " ] facebook app id : " + facebookAppId);
                // 设置Facebook App ID
                FacebookSdk.setApplicationId(facebookAppId);
                // 初始化 Facebook SDK
                FacebookSdk.sdkInitialize(INTLSDK.getActivity().getApplicationContext());
            } else {
                // The debug flag, logging behavior and plugin report below still run on every
                // call, even when the SDK was already initialized.
                INTLLog.w("[ " + TAG + " ] Facebook has init, not need to init again");
            }

            // 设置debug模式
            FacebookSdk.setIsDebugEnabled(IT.getDebugMode(FACEBOOK_CHANNEL, false));
            // 设置日志输出
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

            // 设定本次接入的插件版本
            IT.reportPlugin(FACEBOOK_PLUGIN, "1.17.14.300", FACEBOOK_CHANNEL, FacebookSdk.getSdkVersion(), TAG);
        } else {
            INTLLog.w("[ " + TAG+ "] must execute INTLSDK.initialize() first !!!");
        }
    }

    /**
     * 获取Facebook SDK的版本号
     */
    public static String getSDKVersion(String TAG) {
        String sdkVersion = FacebookSdk.getSdkVersion();
        INTLLog.e("[ " + TAG + " ] sdkVersion : " + sdkVersion);
        return sdkVersion;
    }
}
