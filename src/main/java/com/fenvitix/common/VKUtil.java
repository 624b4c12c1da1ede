/*
 * Calls VK.i with the application context once INTLSDK holds an activity, guarded by the
 * sdkInitialized flag, and passes VK.e() to IT.reportPlugin. getSDKVersion logs and returns VK.e()
 * directly.
 */
package com.fenvitix.common;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;
import com.vk.api.sdk.VK;

public class VKUtil {
    /**
     * Set only after VK.i returns, so if that call throws the flag stays false and the next
     * initialize call tries again.
     */
    private static boolean sdkInitialized;

    public static final String VK_APP_ID = "VK_APP_ID";
    // VK
    public static final String VK_CHANNEL = "VK";
    public static final int VK_CHANNELID = 19;
    public static final String VK_PLUGIN = "INTLVK";
    // 获取VK分享的包名
    public static final String VK_PACKAGE_NAME = "com.vkontakte.android";
    /**
     * 初始化VK
     *
     * @param TAG 调用初始化的对象
     */
    public static void initialize(String TAG) {
        if (INTLSDK.getActivity() != null) {
            // 初始化VK SDK
            if (!sdkInitialized) {
                VK.i(INTLSDK.getActivity().getApplicationContext());
                sdkInitialized = true;
                // The plugin report is made only on the first successful call; repeated calls just
                // log a warning.
                IT.reportPlugin(VK_PLUGIN, "1.17.14.300", VK_CHANNEL, VK.e(), TAG);
            } else {
                INTLLog.w("[ " + TAG + " ] VK has init, not need to init again");
            }

        } else {
            INTLLog.w("[ " + TAG+ "] must execute INTLSDK.initialize() first !!!");
        }
    }

    /**
     * 获取VK SDK的版本号
     */
    public static String getSDKVersion(String TAG) {
        String sdkVersion = VK.e();
        INTLLog.e("[ " + TAG + " ] sdkVersion : sdkVersion" + sdkVersion);
        return sdkVersion;
    }
}
