package com.tornenor.module_umi.Utils;

import bq.hok;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures the launch: the app's start time and named stretches of time.
 */
public final class TimeUtils {
    private static final TimeUtils INSTANCE = new TimeUtils();
    /** The first moment the launcher's code ran in this process. */
    private final Long appStartTime = System.currentTimeMillis();
    private final Map<String, Long> marks = new ConcurrentHashMap<>();

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        return INSTANCE;
    }

    public Long getAppStartTime() {
        return appStartTime;
    }

    public static long diffMs(long since) {
        return System.currentTimeMillis() - since;
    }

    /** Marks the start of the stretch named tag and logs the time since the app started. */
    public void recordAndPrintAppElapsedTime(String tag) {
        marks.put(tag, System.currentTimeMillis());
        hok.launcher.info(hok.launcher.cat.common, "[Time] " + tag + " at app+" + diffMs(appStartTime) + "ms");
    }

    /** Logs and returns the ms since tag was recorded, or -1 if it never was. */
    public long printElapsedTime(String tag) {
        Long start = marks.get(tag);
        long elapsed = start != null ? diffMs(start) : -1;
        hok.launcher.info(hok.launcher.cat.common, "[Time] " + tag + " took " + elapsed + "ms");
        return elapsed;
    }
}
