// Stand-in for the INTL SDK's config reader, not the real SDK.
package com.fenvitix.api.config;

import android.app.Activity;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.INTLLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads KEY=VALUE lines from the config file the app ships in its assets. */
public class INTLConfig {
    public static final String CONFIG_FILE = "INTLConfig.ini";

    private static Properties load() {
        Properties config = new Properties();
        Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            return config;
        }
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            INTLLog.w("config file " + CONFIG_FILE + " not read: " + e.getMessage());
        }
        return config;
    }

    public static String getConfig(String key, String defaultValue) {
        String value = load().getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    public static boolean getConfig(String key, boolean defaultValue) {
        String value = load().getProperty(key);
        return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
