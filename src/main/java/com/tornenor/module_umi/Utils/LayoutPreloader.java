/*
 * Keeps at most one ready-inflated view per layout id in a process-wide singleton. preload queues
 * an inflation on the main looper, obtain takes the stored view out of the map or inflates a fresh
 * one, and clear drops both the queued inflations and the stored views.
 */
package com.tornenor.module_umi.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Inflates layouts ahead of use, on the main thread's next turn, and hands each out once.
 */
public final class LayoutPreloader {
    private static final LayoutPreloader INSTANCE = new LayoutPreloader();
    private final Map<Integer, View> views = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LayoutPreloader() {
    }

    public static LayoutPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, int layout) {
        mainHandler.post(() -> {
            if (!views.containsKey(layout)) {
                // The throwaway FrameLayout gives the inflater a parent for layout params without
                // attaching to it; a repeated preload of the same id before obtain is skipped.
                views.put(layout, LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false));
            }
        });
    }

    /** The preloaded view of layout, else a freshly inflated one. */
    public View obtain(LayoutInflater inflater, int layout, ViewGroup container) {
        View view = views.remove(layout);
        return view != null ? view : inflater.inflate(layout, container, false);
    }

    public void clear() {
        // Queued inflations are removed first so none of them refills the map after it is emptied.
        mainHandler.removeCallbacksAndMessages(null);
        views.clear();
    }
}
