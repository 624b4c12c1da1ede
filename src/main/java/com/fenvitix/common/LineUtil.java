/*
 * Builds one shared LINE API client from the LINE_CHANNEL_ID config once INTLSDK holds an
 * activity, and exposes config lookups and a fixed SDK version string. initialize leaves
 * lineApiClient null while the channel id is unset and passes getLineSDKVersion's value to
 * IT.reportPlugin on every call. getSDKVersion logs and returns that same string.
 */
package com.fenvitix.common;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;

/**
 * Line
 */
public class LineUtil {
    public static final String LINE_CHANNEL_APPID = "LINE_CHANNEL_ID";
    public static final String LINE_CHECK_SDK_VERSION_ENABLE = "LINE_CHECK_SDK_VERSION_ENABLE";
    // Line 包名
    public static final String LINE_PACKAGE_NAME = "jp.naver.line.android";

    /**
     * Readers see null until initialize runs with an activity and a non-empty channel id, so it
     * must be checked before use.
     */
    public static LineApiClient lineApiClient;

    public static final String INTL_LINE_CHANNEL = "Line";
    public static final int INTL_LINE_CHANNELID = 14;
    public static final String INTL_LINE_PLUGIN = "INTLLine";

    /**
     * 初始化Line
     *
     * @param TAG 调用初始化的对象
     */
    public static void initialize(String TAG) {
        if (INTLSDK.getActivity() != null) {
            // The client is built only while it is null, so a call made before the channel id is
            // configured leaves it null and a later call retries the build.
            if (lineApiClient == null) {
                // 未配置 LINE_CHANNEL_ID 时不创建 LineApiClient
                if (EmptyUtils.isEmpty(LineUtil.getLineChannelID())) {
                    INTLLog.i("[ " + TAG + " ] config LINE_CHANNEL_ID is empty !");
                } else {
                    INTLLog.i("[ " + TAG + " ] LINE_CHANNEL_ID is " + LineUtil.getLineChannelID());
                    lineApiClient = new LineApiClientBuilder(INTLSDK.getActivity(), getLineChannelID()).build();
                }
            }

            // 设定本次接入的插件版本
            IT.reportPlugin(INTL_LINE_PLUGIN, "1.17.14.300", INTL_LINE_CHANNEL, getLineSDKVersion(TAG), TAG);
        } else {
            INTLLog.e("[ " + TAG + " ]must execute INTLSDK.initialize() first !!!");
        }
    }

    public static boolean checkSDKVersionIsEnable() {
        // Defaults to true when the config key is absent.
        return INTLConfig.getConfig(LINE_CHECK_SDK_VERSION_ENABLE, true);
    }

    public static String getLineChannelID() {
        // Read from config on each call, so an unset key gives an empty string and initialize
        // skips building the client.
        return INTLConfig.getConfig(LINE_CHANNEL_APPID, "");
    }

    public static String getLineSDKVersion(String TAG) {
        String version = "";

        try {

            // 获取版本号
            version = "5.6.2";

        } catch (Exception e) {
            INTLLog.e("[ " + TAG + " ] catch exception : " + e.getMessage());
        }
        return version;
    }

    public static String getSDKVersion(String TAG) {
        String sdkVersion = getLineSDKVersion(TAG);
        INTLLog.e("[ " + TAG + " ] sdkVersion : " + sdkVersion);
        return sdkVersion;
    }
}
