package com.tornenor.module_umi.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tornenor.module_umi.R;

/**
 * Loads the launcher's files.
 */
public final class FileUtils {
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
}
