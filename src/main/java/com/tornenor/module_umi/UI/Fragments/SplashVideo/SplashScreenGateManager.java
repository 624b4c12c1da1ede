package com.tornenor.module_umi.UI.Fragments.SplashVideo;

import android.content.Context;
import android.os.Handler;

import logging.Loggers;

import com.tornenor.module_umi.Tasks.TaskFactory;

/**
 * SplashScreenGateManager
 *
 * <h3>职责</h3>
 * 根据设备性能等级和安装类型自适应计算超时时长，到时后强制打开背景门，
 * 避免用户永久卡在开机画面。
 *
 * <h3>超时矩阵</h3>
 * <table border="1">
 *   <tr><th></th><th>HIGH</th><th>MEDIUM</th><th>LOW</th></tr>
 *   <tr><td><b>非首次安装</b></td><td>2 000ms</td><td>3 000ms</td><td>4 000ms</td></tr>
 *   <tr><td><b>首次安装 Unzip</b></td><td>4 000ms</td><td>7 000ms</td><td>10 000ms</td></tr>
 * </table>
 *
 * <h3>超时触发行为</h3>
 * 到时后若背景门尚未就绪，调用 {@link SplashBgPreloader#forceReady()} 强制标记就绪。
 * 触发点 = 最后兜底，不影响正常流程。触发 WARNING 日志方便排查。
 */
public final class SplashScreenGateManager {

    private static final String TAG = "[SplashVideo][GateManager]";

    // ─── 非首次安装超时（ms）───

    /** HIGH 性能设备超时 */
    private static final long TIMEOUT_WARM_HIGH_MS   = 2000L;
    /** MEDIUM 性能设备超时 */
    private static final long TIMEOUT_WARM_MEDIUM_MS = 3000L;
    /** LOW 性能设备超时 */
    private static final long TIMEOUT_WARM_LOW_MS    = 4000L;

    // ─── 首次安装超时（ms）───

    /** HIGH 性能设备首次安装超时 */
    private static final long TIMEOUT_FIRST_INSTALL_HIGH_MS   = 4000L;
    /** MEDIUM 性能设备首次安装超时 */
    private static final long TIMEOUT_FIRST_INSTALL_MEDIUM_MS = 7000L;
    /** LOW 性能设备首次安装超时 */
    private static final long TIMEOUT_FIRST_INSTALL_LOW_MS    = 10000L;

    // ─── 成员变量 ───

    private final Handler mainHandler;

    /** 超时 Runnable（用于 cancel 时精确移除） */
    private Runnable timeoutRunnable;

    /**
     * @param mainHandler 用于投递超时 Runnable 的 Handler
     */
    public SplashScreenGateManager(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    // ─── 公开 API ───

    /**
     * 启动超时定时器。
     *
     * <p>超时时间由 {@link DevicePerformanceClassifier#getCachedLevel()} 和
     * {@link TaskFactory#hasUnzipTask()} 自适应决定，见 {@link #resolveTimeoutMs}。
     * Classifier 缓存为 null 时，默认按 LOW 级别处理。
     *
     * <p><b>线程安全</b>：超时 Runnable 在 mainHandler 所在线程执行。
     */
    public void start(Context context) {
        // An existing unzip task counts as first install and selects the longer timeout row.
        boolean isFirstInstall = TaskFactory.hasUnzipTask();

        DevicePerformanceClassifier.PerformanceLevel level =
                DevicePerformanceClassifier.getCachedLevel();

        // Classifier 缓存 null → 默认 LOW（最保守超时）
        if (level == null) {
            // LOW gives the longest timeout in each row: 4000 ms warm, 10000 ms on first install.
            level = DevicePerformanceClassifier.PerformanceLevel.LOW;
            Loggers.launcher.warning(Loggers.launcher.cat.common,
                    TAG + " start: classifier cache cold, defaulting to LOW (conservative safe path)");
        }

        long timeoutMs = resolveTimeoutMs(isFirstInstall, level);

        Loggers.launcher.info(Loggers.launcher.cat.common,
                TAG + " start: isFirstInstall=" + isFirstInstall
                + ", level=" + level.name()
                + ", adaptiveTimeoutMs=" + timeoutMs
                + " → gate force-open scheduled");

        // A second start() replaces the stored Runnable, and cancel() then removes only the one
        // stored last.
        timeoutRunnable = () -> forceOpenBothGates(timeoutMs);
        mainHandler.postDelayed(timeoutRunnable, timeoutMs);
    }

    /**
     * 取消超时定时器。应在 Splash 窗口正常关闭后调用，
     * 避免超时定时器之后再次触发 {@link #forceOpenBothGates}。
     */
    public void cancel() {
        // Does nothing if start() was never called or cancel() already ran.
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            Loggers.launcher.info(Loggers.launcher.cat.common,
                    TAG + " cancel: gate timeout runnable removed ✓");
        }
    }

    // ─── 内部实现 ───

    /**
     * 超时到期时强制标记背景门就绪。
     *
     * <p>调用时机：仅由 {@link #timeoutRunnable} 触发（即 {@code timeoutMs} 到期）。
     *
     * <p><b>行为</b>：
     * <ul>
     *   <li>背景门未就绪时调用 {@link SplashBgPreloader#forceReady()} 并打印 WARNING 日志</li>
     *   <li>背景门已就绪时仅打印 INFO 日志（no-op）</li>
     * </ul>
     *
     * @param configuredTimeout 实际到期的超时时长（ms），用于日志
     */
    private void forceOpenBothGates(long configuredTimeout) {
        // 记录是否是"使用了 forceOpen 路径"（未使用则为 no-op）
        boolean bgGateForced = false;

        // 强制背景门打开（若尚未就绪，则主动标记 ready）
        if (!SplashBgPreloader.isReady()) {
            // forceReady only makes isReady() true. getBitmap() may still return null, so
            // consumers must handle a missing bitmap.
            SplashBgPreloader.forceReady();
            bgGateForced = true;
        }

        if (bgGateForced) {
            Loggers.launcher.warning(Loggers.launcher.cat.common,
                    TAG + " forceOpenBothGates ⚡: configuredTimeout=" + configuredTimeout + "ms"
                    + " | bgGate forced=" + bgGateForced
                    + " — SplashScreen keepOnScreenCondition will dismiss on next predraw");
        } else {
            // 背景门已就绪，无需强制
            Loggers.launcher.info(Loggers.launcher.cat.common,
                    TAG + " forceOpenBothGates: timeout=" + configuredTimeout
                    + "ms — bg gate already open (no-op, happy path ✓)");
        }
    }

    /**
     * 根据安装类型和性能等级解析超时时长（ms）。
     *
     * <p>交叉矩阵：
     * <pre>
     *   isFirstInstall × level → timeout
     *   false × HIGH   → TIMEOUT_WARM_HIGH_MS
     *   false × MEDIUM → TIMEOUT_WARM_MEDIUM_MS
     *   false × LOW    → TIMEOUT_WARM_LOW_MS
     *   true  × HIGH   → TIMEOUT_FIRST_INSTALL_HIGH_MS
     *   true  × MEDIUM → TIMEOUT_FIRST_INSTALL_MEDIUM_MS
     *   true  × LOW    → TIMEOUT_FIRST_INSTALL_LOW_MS
     * </pre>
     */
    private static long resolveTimeoutMs(boolean isFirstInstall,
                                          DevicePerformanceClassifier.PerformanceLevel level) {
        // start() never passes null, because a null level would throw in the switch. Any level
        // other than HIGH or MEDIUM gets the LOW value. Examples: MEDIUM on first install gives
        // 7000 ms, HIGH warm gives 2000 ms.
        if (isFirstInstall) {
            switch (level) {
                case HIGH:   return TIMEOUT_FIRST_INSTALL_HIGH_MS;
                case MEDIUM: return TIMEOUT_FIRST_INSTALL_MEDIUM_MS;
                default:     return TIMEOUT_FIRST_INSTALL_LOW_MS;
            }
        } else {
            switch (level) {
                case HIGH:   return TIMEOUT_WARM_HIGH_MS;
                case MEDIUM: return TIMEOUT_WARM_MEDIUM_MS;
                default:     return TIMEOUT_WARM_LOW_MS;
            }
        }
    }
}
