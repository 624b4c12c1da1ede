// Stand-in for the INTL SDK's logger, not the real SDK.
package com.fenvitix.foundation;

import android.util.Log;

public class INTLLog {
    public static final String TAG = "INTL";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
