package com.tornenor.module_umi.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tornenor.module_umi.R;

/**
 * Loads the launcher's files and keeps what it records of them.
 */
public final class FileUtils {
    private static final String KEY_UNZIP_DONE = "unzip_done";
    private static volatile Context appContext;

    private FileUtils() {
    }

    /** Keeps the application context the loaders read from. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The splash background, or null before init. */
    public static Bitmap getBackgroundBitmap() {
        Context context = appContext;
        if (context == null) return null;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.umi_splash_bg);
    }

    /** Whether a launch has finished the unzip; false before init. */
    public static boolean isUnzipDone() {
        Context context = appContext;
        return context != null && prefs(context).getBoolean(KEY_UNZIP_DONE, false);
    }

    /** Records in the app's storage that the unzip is done; nothing before init. */
    public static void markUnzipDone() {
        Context context = appContext;
        if (context != null) prefs(context).edit().putBoolean(KEY_UNZIP_DONE, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umi_launcher", Context.MODE_PRIVATE);
    }
}
