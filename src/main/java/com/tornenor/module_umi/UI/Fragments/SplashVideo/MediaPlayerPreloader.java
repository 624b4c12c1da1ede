package com.tornenor.module_umi.UI.Fragments.SplashVideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import logging.Loggers;

import com.tornenor.module_umi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Prepares the splash video's player ahead of time, so it can start at once. The video is the raw
 * resource splash_video; if preparing it fails, there is no player.
 */
public final class MediaPlayerPreloader {
    private static final String TAG = "[SplashVideo][PlayerPreloader]";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<Consumer<MediaPlayer>> waiting = new ArrayList<>();
    private static MediaPlayer player;
    private static boolean started;
    private static boolean settled;

    private MediaPlayerPreloader() {
    }

    /** Prepares the player on the main thread's next turn; once only until cleanup(). */
    public static synchronized void preloadAsync(Context context) {
        if (started) return;
        started = true;
        Context app = context.getApplicationContext();
        mainHandler.post(() -> prepare(app));
    }

    private static void prepare(Context context) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.splash_video));
            mp.setOnPreparedListener(p -> settle(p));
            mp.setOnErrorListener((p, what, extra) -> {
                p.release();
                settle(null);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Loggers.launcher.warning(Loggers.launcher.cat.common, TAG + " prepare failed: " + e.getMessage());
            mp.release();
            settle(null);
        }
    }

    private static void settle(MediaPlayer mp) {
        List<Consumer<MediaPlayer>> callbacks;
        synchronized (MediaPlayerPreloader.class) {
            if (settled) return;
            settled = true;
            player = mp;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        Loggers.launcher.info(Loggers.launcher.cat.common, TAG + " settled, player=" + (mp != null ? "prepared" : "none"));
        for (Consumer<MediaPlayer> c : callbacks) c.accept(mp);
    }

    /** Hands the prepared player, or null if there is none, on the main thread once preloading has settled. */
    public static void whenReady(Consumer<MediaPlayer> callback) {
        synchronized (MediaPlayerPreloader.class) {
            if (!settled) {
                waiting.add(callback);
                return;
            }
        }
        mainHandler.post(() -> callback.accept(player));
    }

    /** Releases the player; a later preloadAsync prepares anew. */
    public static synchronized void cleanup() {
        if (player != null) player.release();
        player = null;
        waiting.clear();
        started = false;
        settled = false;
    }
}
