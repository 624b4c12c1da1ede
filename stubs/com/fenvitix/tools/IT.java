// Stand-in for the INTL SDK's IT tools, not the real SDK.
package com.fenvitix.tools;

import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.foundation.INTLLog;

public class IT {
    /** A channel's debug switch is the config item CHANNEL_DEBUG (e.g. FACEBOOK_DEBUG). */
    public static boolean getDebugMode(String channel, boolean defaultValue) {
        return INTLConfig.getConfig(channel.toUpperCase() + "_DEBUG", defaultValue);
    }

    /** Reports which plug-in version a channel runs with, to the log. */
    public static void reportPlugin(String plugin, String version, String channel, String sdkVersion, String tag) {
        INTLLog.i("[ " + tag + " ] reportPlugin " + plugin + " " + version + ", channel: " + channel
                + ", sdkVersion: " + sdkVersion);
    }
}
