package com.tornenor.module_umi.UI.Fragments.SplashVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import logging.Loggers;

import com.tornenor.module_umi.Utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 全局 Splash 背景图预加载器
 *
 * 在后台线程异步加载 getBackgroundBitmap()，预缩放到 1280×720 后
 * 写入 {@link #cachedBitmap}（AtomicReference）。
 *
 * 线程安全：AtomicBoolean + AtomicReference，可在任意线程安全调用。
 *
 * Ready 通知机制：
 *   图片加载完成后通过 {@link #readyCallbacks} 在主线程通知所有注册的回调。
 */
public final class SplashBgPreloader {

    private static final String TAG = "[SplashVideo][BgPreloader]";

    /** 预缩放目标宽度 */
    static final int SCALED_WIDTH  = 1280;
    /** 预缩放目标高度 */
    static final int SCALED_HEIGHT = 720;

    /**
     * 预加载并预缩放到 1280×720 的背景位图
     *
     * null 表示尚未完成或完全失败，调用方需降级处理。
     */
    private static final AtomicReference<Bitmap> cachedBitmap = new AtomicReference<>(null);

    /** 是否正在加载（防重复触发） */
    private static final AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * 异步加载是否已结束（不关心成功或失败），也可由 {@link #forceReady()} 强制置 true。
     *
     * 注意：loadComplete=true 只是"尝试过"，不代表有可用的 bitmap。
     *       bitmap 是否可用仍以 {@link #cachedBitmap} 为准。
     */
    private static final AtomicBoolean loadComplete = new AtomicBoolean(false);

    /**
     * 图片就绪回调列表
     * 线程安全的 CopyOnWriteArrayList，读多写少场景适配
     */
    private static final CopyOnWriteArrayList<Runnable> readyCallbacks =
            new CopyOnWriteArrayList<>();

    /** 主线程 Handler，用于在主线程派发 ready 回调 */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单线程后台执行器（daemon 线程 + 60 秒空闲超时）
     *
     *   60 秒空闲超时：空闲后自动回收线程。
     *   daemon=true：不阻止进程正常退出。
     */
    private static final ExecutorService executor;

    static {
        // Core size 0 with max 1 and an unbounded queue means at most one worker thread exists;
        // later tasks wait in the queue, and no second thread is started.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
                0, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                r -> {
                    Thread t = new Thread(r, "SplashBgPreloader");
                    // A daemon worker does not keep the process alive while it is idle or loading.
                    t.setDaemon(true);
                    return t;
                });
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
    }

    /**
     * Not instantiable; all state is static and shared by every caller in the process.
     */
    private SplashBgPreloader() {}

    /**
     * 在后台线程异步加载背景图，完成后缓存并通知就绪回调。
     *
     * 流程（后台线程）：
     *   1. 调用 getBackgroundBitmap() 获取原始 Bitmap
     *   2. Bitmap.createScaledBitmap → 1280×720（CPU 操作，在后台完成）
     *   3. 写入 cachedBitmap，在主线程触发 ready 回调链
     */
    public static void preloadAsync(Context context) {
        // 已有缓存：直接跳过
        if (cachedBitmap.get() != null) {
            Loggers.launcher.info(Loggers.launcher.cat.common, TAG + " already loaded, skip");
            return;
        }

        // Only the caller that flips false to true schedules a load. Concurrent callers return
        // here until the finally block clears the flag.
        if (!isLoading.compareAndSet(false, true)) {
            Loggers.launcher.info(Loggers.launcher.cat.common, TAG + " loading in progress, skip");
            return;
        }

        // 调度到后台线程：加载与预缩放都在此完成
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            try {
                // A null result caches nothing and posts no callbacks. loadComplete still becomes
                // true, and a later preloadAsync call can try again.
                Bitmap raw = FileUtils.getBackgroundBitmap();
                if (raw != null) {
                    // ★ 在后台线程预缩放到渲染尺寸（1280×720）
                    Bitmap scaled = Bitmap.createScaledBitmap(raw, SCALED_WIDTH, SCALED_HEIGHT, true);
                    // 返回同一对象时不回收原图
                    if (scaled != raw) {
                        raw.recycle();
                    }
                    // Publish before draining, so callbacks see getBitmap() non-null and the
                    // double-check in addReadyCallback can observe it.
                    cachedBitmap.set(scaled);
                    Loggers.launcher.info(Loggers.launcher.cat.common,
                            TAG + " loaded and pre-scaled to " + SCALED_WIDTH + "x" + SCALED_HEIGHT +
                            ", cost=" + (System.currentTimeMillis() - start) + "ms");
                    // 在主线程派发 ready 回调
                    drainReadyCallbacks();
                } else {
                    Loggers.launcher.warning(Loggers.launcher.cat.common,
                            TAG + " getBackgroundBitmap returned null");
                }
            } catch (Exception e) {
                // 加载失败不影响调用方
                Loggers.launcher.warning(Loggers.launcher.cat.common, TAG + " load failed (non-fatal): " + e.getMessage());
            } finally {
                // Cleared even after an exception or a null result, so a failed attempt never
                // blocks a retry.
                isLoading.set(false);
                // 无论成功/失败，标志"已尝试加载"
                // 注意：loadComplete 不要求 bitmap 非 null，bitmap 可用性由 cachedBitmap 保证
                loadComplete.set(true);
            }
        });
    }

    /**
     * 返回预缩放后的位图（若已就绪），否则返回 null（调用方降级处理）。
     *
     * 返回的 bitmap 尺寸固定为 1280×720。
     */
    public static Bitmap getBitmap() {
        return cachedBitmap.get();
    }

    /**
     * 背景图是否就绪（立即同步读取，不阻塞主线程）
     *
     * 已有缓存位图，或加载已结束（含 {@link #forceReady()} 强制标记）时返回 true。
     */
    public static boolean isReady() {
        // After a failed load or forceReady this returns true while getBitmap() still returns
        // null.
        return cachedBitmap.get() != null || loadComplete.get();
    }

    /**
     * 强制将 loadComplete 标记为 true，使 {@link #isReady()} 返回 true（超时兜底路径）。
     *
     * <p>仅在首次标记时输出 WARNING 日志。
     */
    public static void forceReady() {
        // The CAS makes only the first caller log. If the load already finished, the flag is
        // unchanged.
        if (loadComplete.compareAndSet(false, true)) {
            Loggers.launcher.warning(Loggers.launcher.cat.common,
                    TAG + " forceReady() called — loadComplete forced true (bgPreloader IO not yet complete, timeout path)");
        }
        // 若已经是 true（bgPreloader 已完成），无需重复日志
    }

    /**
     * 注册图片就绪回调。
     *
     * 若背景图已就绪（{@link #cachedBitmap} 非 null），立即在主线程执行回调。
     * 若尚未就绪，注册为一次性回调，图片加载完成后触发。
     *
     * @param callback 就绪回调，在主线程执行；为 null 则忽略
     */
    public static void addReadyCallback(Runnable callback) {
        // A null callback is ignored and never stored.
        if (callback == null) return;
        // 图片已就绪（有 bitmap 可用）→ 立即在主线程执行
        if (cachedBitmap.get() != null) {
            // Posted rather than run inline, so the callback runs later on the main thread even
            // when this is called from the main thread.
            mainHandler.post(callback);
            return;
        }
        // 尚未就绪 → 注册回调，等待 preloadAsync 完成后 drain
        readyCallbacks.add(callback);
        // Double-check：防止在 get() 和 add() 之间 drainReadyCallbacks 已经执行完毕的竞态
        if (cachedBitmap.get() != null) {
            // 再次尝试 drain（可能已经被其他线程清空，安全幂等）
            drainReadyCallbacks();
        }
    }

    /**
     * 移除指定的就绪回调
     *
     * @param callback 需要移除的回调；为 null 则忽略
     */
    public static void removeReadyCallback(Runnable callback) {
        if (callback != null) {
            // Removal cannot cancel a callback that a drain has already posted to the handler.
            readyCallbacks.remove(callback);
        }
    }

    /**
     * 通过 mainHandler 在主线程派发并清空所有就绪回调。
     */
    private static void drainReadyCallbacks() {
        if (readyCallbacks.isEmpty()) return;
        // 快照副本：迭代期间安全，下一轮 drain 前新注册的回调不被本轮派发
        List<Runnable> snapshot = new ArrayList<>(readyCallbacks);
        readyCallbacks.removeAll(snapshot);
        for (Runnable cb : snapshot) {
            // Drain can run on the loader thread or the caller's thread; posting keeps every
            // callback on the main thread.
            mainHandler.post(cb);
        }
    }
}
