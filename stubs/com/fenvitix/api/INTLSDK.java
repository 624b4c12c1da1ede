// Stand-in for the INTL SDK's entry point, not the real SDK.
package com.fenvitix.api;

import android.app.Activity;

public class INTLSDK {
    private static Activity activity;

    /** Keeps the host activity; the plug-in helpers run only after this. */
    public static void initialize(Activity hostActivity) {
        activity = hostActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
