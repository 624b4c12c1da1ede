/*
 * Reports the Twitter plugin once INTLSDK holds an activity and looks up a version string.
 * initialize passes empty channel and SDK version strings to IT.reportPlugin. getSDKVersion
 * returns the running app's own versionName rather than a Twitter SDK version.
 */
package com.fenvitix.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

/**
 * Twitter
 */
public class TwitterUtil {

    // 获取Twitter分享的包名
    public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";

    public static final String TWITTER_CHANNEL = "INTLTwitter";
    public static final String TWITTER_Pugin = "INTLTwitter";

    /**
     * 初始化Twitter
     *
     * @param TAG 调用初始化的对象
     */
    public static void initialize(String TAG) {
        if (INTLSDK.getActivity() != null) {
            // 设定本次接入的插件版本
            IT.reportPlugin(TWITTER_Pugin, "1.17.14.300", "", "", TAG);
        } else {
            INTLLog.w("[ " + TAG+ "] must execute INTLSDK.initialize() first !!!");
        }
    }

    /**
     * 获取当前应用的版本号
     */
    public static String getSDKVersion(String TAG) {
        String sdkVersion = "";

        try {
            // Queries the package of the current activity, so the result is the host app's
            // versionName. If that package is not found, the empty default is logged and returned.
            PackageInfo info = INTLSDK.getActivity().getPackageManager().getPackageInfo(INTLSDK.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);

            // 获取版本号
            sdkVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        INTLLog.e("[ " + TAG + " ] sdkVersion : sdkVersion" + sdkVersion);
        return sdkVersion;
    }
}
