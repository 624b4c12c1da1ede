// Stand-in for the VK SDK's entry point, not the real SDK.
package com.vk.api.sdk;

import android.content.Context;

public class VK {
    private static final String SDK_VERSION = "stand-in";
    private static Context context;

    /** Initializes the SDK with the application context. */
    public static void i(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The SDK version. */
    public static String e() {
        return SDK_VERSION;
    }
}
