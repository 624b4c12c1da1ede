package com.tornenor.module_umi.UI.Fragments.SplashVideo;

/**
 * Sorts the device into a performance level by its processor count and the memory the app may use;
 * measured once, then cached.
 */
public final class DevicePerformanceClassifier {

    public enum PerformanceLevel { HIGH, MEDIUM, LOW }

    private static volatile PerformanceLevel cachedLevel;

    private DevicePerformanceClassifier() {
    }

    public static PerformanceLevel getCachedLevel() {
        if (cachedLevel == null) {
            cachedLevel = classify(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().maxMemory());
        }
        return cachedLevel;
    }

    static PerformanceLevel classify(int cores, long maxMemoryBytes) {
        long mb = maxMemoryBytes / (1024 * 1024);
        if (cores >= 8 && mb >= 512) return PerformanceLevel.HIGH;
        if (cores >= 4 && mb >= 256) return PerformanceLevel.MEDIUM;
        return PerformanceLevel.LOW;
    }
}
