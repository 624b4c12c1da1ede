package com.tornenor.module_umi.Utils;

import android.os.Build;

/**
 * Device checks for the launcher.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The splash video is skipped below Android 8, where the player cannot start it early enough. */
    public static boolean shouldSkipVideo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
