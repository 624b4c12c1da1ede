/*
 * Hosts the Unity player and runs its startup sequence. The system splash screen stays up until
 * the splash background preload is ready and the overlay fragments are attached. The fragments are
 * attached on the first frame after onCreate. Once the background is ready, the window background
 * is cleared and the background tasks run once. The Unity player is shown only after both the
 * engine-ready flag and the splash-video-complete flag are set, by whichever of UMIShowUnityPlayer
 * or onSplashVideoComplete arrives second, and the loading overlay is then dismissed at most once.
 * Lifecycle callbacks are forwarded to GCloudHelper, and a deep-link query parameter is parsed
 * into UMITaskConfig. The gate flags are volatile or atomic because the entry points may run off
 * the UI thread and post view work with runOnUiThread.
 */
package com.tornenor.module_umi;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentManager;

import bq.hok;

import com.tornenor.module_umi.Helper.GCloudHelper;
import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.Helper.RunningState;
import com.tornenor.module_umi.Tasks.UMITaskConfig;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.MediaPlayerPreloader;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashBgPreloader;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashScreenGateManager;
import com.tornenor.module_umi.UI.Manager.AtmosphereManager;
import com.tornenor.module_umi.UI.Manager.UMIManager;
import com.tornenor.module_umi.Utils.FileUtils;
import com.tornenor.module_umi.Utils.LayoutPreloader;
import com.tornenor.module_umi.Utils.SystemUtils;
import com.tornenor.module_umi.Utils.TimeUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import umi.api;

import unnamed.LayoutParamsHelper;

/**
 * UMI 应用主 Activity
 * <p>
 * 启动流程：
 * - onCreate 安装 SplashScreen，保持条件为（SplashBgPreloader 就绪 && overlay Fragment 已挂载）
 * - 首帧 VSYNC 后附加 overlay Fragment（UMIManager.init），背景就绪后清空窗口背景并执行 runTasks
 * <p>
 * ── Unity 显示逻辑 ──
 * UMIShowUnityPlayer() 标记 unityReadyToShow，onSplashVideoComplete() 标记 splashVideoComplete，
 * tryRevealUnityPlayer() 在两者都满足时于 UI 线程将 UnityPlayer 切换为 VISIBLE，
 * 随后在视频完成后移除 loading overlay。
 */
public class BaseActivity extends UnityPlayerActivity {

    /**
     * Delay before dismissing the loading overlay, used only when the video finishes after
     * UMIShowUnityPlayer. If UMIShowUnityPlayer finds the video already complete, it dismisses
     * without this delay.
     */
    private static final long OVERLAY_DISMISS_DELAY_MS = 180L;
    private static final String TAG = "BaseActivity";

    // ── GCloud ───────────────────────────────────────────────────
    private GCloudHelper gCloudHelper;
    /**
     * SplashBgPreloader 就绪回调；onDestroy() 中移除。
     */
    private Runnable windowBgClearCallback;
    // ── UMI 管理器 ───────────────────────────────────────────────
    private UMIManager umiManager;
    // 防止重复附加 overlay Fragment
    private boolean isUMIInitialized = false;

    /**
     * onCreate() 中一次性预约的首帧任务，onDestroy() 中取消，防止 pending callback 访问已销毁的 Activity
     */
    private Choreographer.FrameCallback attachOverlayCallback;

    // ── 视频播放控制 ────────────────────────────────────────────
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created and started in onCreate with the same main-looper handler the activity uses, and
     * cancelled and nulled in onDestroy.
     */
    private SplashScreenGateManager splashScreenGateManager;

    /**
     * 标记 Unity 已加载完成，可以尝试显示 UnityPlayer
     */
    private volatile boolean unityReadyToShow = false;
    /**
     * Ensures startUmiBackgroundTasks reaches runTasks at most once; onDestroy does not reset it.
     */
    private final AtomicBoolean backgroundTasksStarted = new AtomicBoolean(false);
    /**
     * Second half of the splash keep condition: set true right after umiManager.init attaches the
     * fragments, and reset to false in onDestroy.
     */
    private final AtomicBoolean overlayFragmentsAttached = new AtomicBoolean(false);
    /**
     * tryRevealUnityPlayer() 的幂等保护：确保 UnityPlayer 只被设为 VISIBLE 一次
     */
    private final AtomicBoolean revealDispatched = new AtomicBoolean(false);
    /**
     * [UNITY] UMIShowUnityPlayer() 已请求移除 overlay，等待视频完成后执行
     */
    private final AtomicBoolean overlayDismissPending = new AtomicBoolean(false);
    /**
     * [UNITY] 保证 overlay dismiss 只被 dispatch 一次
     */
    private final AtomicBoolean overlayDismissDispatched = new AtomicBoolean(false);
    // ════════════════════════════════════════════════════════════
    // Lifecycle
    // ════════════════════════════════════════════════════════════

    /**
     * 安装 SplashScreen、配置窗口布局、处理 Intent、初始化 GCloud，
     * 并预约首帧回调附加 overlay Fragment。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("BaseActivityOnCreate");
        FileUtils.init(this);
        // Starts the background preload early so it runs while the rest of onCreate proceeds; its
        // readiness is read by the keep condition below and observed later through
        // addReadyCallback.
        SplashBgPreloader.preloadAsync(this);
        // 安装 SplashScreen
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // 背景未就绪或 overlay Fragment 未挂载时保持 SplashScreen
        splashScreen.setKeepOnScreenCondition(() -> {
            // The splash stays while this returns true. For example, with the background ready but
            // the fragments not yet attached, the second test keeps it up until the first-frame
            // callback has run.
            if (!SplashBgPreloader.isReady() || !overlayFragmentsAttached.get()) {
                return true;
            }
            return false;
        });
        // 退出时直接移除 SplashScreen 视图，不做图标动画
        splashScreen.setOnExitAnimationListener(splashScreenViewProvider -> {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [SPLASH] exit — provider.remove() immediately (no icon animation, prevents double-icon flash)");
            // The splash view is removed first. umiManager is notified only when the activity is
            // still alive and onClientCloseVideo has not already nulled the manager.
            splashScreenViewProvider.remove();
            if (!isDestroyed() && !isFinishing() && umiManager != null) {
                umiManager.onSplashScreenExited();
            }
        });
        splashScreenGateManager = new SplashScreenGateManager(handler);
        splashScreenGateManager.start(this);
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [SPLASH] installed — keep condition = (SplashBgPreloader.ready && overlayFragmentsAttached)");
        // 未跳过视频时预加载 MediaPlayer
        if (!SystemUtils.shouldSkipVideo()) {
            // Skipped when SystemUtils.shouldSkipVideo() is true; whatever was preloaded is
            // released later in onClientCloseVideo through MediaPlayerPreloader.cleanup().
            MediaPlayerPreloader.preloadAsync(this);
        }
        // ── 上报 Activity 启动 ──
        Long appStartTime = TimeUtils.getInstance().getAppStartTime();
        // -1 is reported when no app start time was recorded (null); otherwise the value comes
        // from TimeUtils.diffMs of that start time.
        long appToActivityMs = appStartTime != null ? TimeUtils.diffMs(appStartTime): -1;
        ReportHelper.getInstance().report(ReportEvents.F2_ACTIVITY_START,
                ReportEvents.P_PARAMS, ReportHelper.getInstance().getReportMessage(),
                "app_to_activity_ms", appToActivityMs);

        // ── Activity / 窗口初始化 ────────────────────────────────
        configureActivityLayout();

        // ── Intent 处理 ──────────────────────────────────────────
        handleIntent(getIntent());

        // ── GCloud 初始化 ────────────────────────────────────────
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("initializeGCloud");
        gCloudHelper = GCloudHelper.getInstance();
        // gCloudHelper is assigned here, before any other lifecycle override runs, because those
        // overrides call it without a null check.
        gCloudHelper.initGcloud(this, savedInstanceState);
        // Pairs with the "initializeGCloud" mark recorded just above, so the returned milliseconds
        // cover only the GCloud initialization.
        long gCloudCostMs = TimeUtils.getInstance().printElapsedTime("initializeGCloud");
        // 上报 GCloud 初始化耗时
        ReportHelper.getInstance().report(ReportEvents.PERF_GCLOUD_INIT_COST, ReportEvents.P_COST_MS, gCloudCostMs);
        // ── UMI 初始化 ───────────────────────────────────────────
        umiManager = new UMIManager();
        // 一次性预约：保留引用，以便 onDestroy() 在帧到达前移除回调
        this.attachOverlayCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // The reference is cleared as soon as the frame fires, so onDestroy does not try
                // to remove a callback that has already run.
                attachOverlayCallback = null;
                // isUMIInitialized blocks a second attach. The activity may also be finishing
                // before the first frame arrives, and in that case nothing is attached.
                if (isUMIInitialized || isFinishing()) return;
                hok.launcher.info(hok.launcher.cat.common,
                    TAG + ": [INIT] first-frame VSYNC — attaching overlay fragments");
                attachUmiOverlayFragments();
                isUMIInitialized = true;
            }
        };
        // Attaching waits for the next VSYNC, so the fragments are never attached inside onCreate.
        // Until then the keep condition holds the splash screen.
        Choreographer.getInstance().postFrameCallback(this.attachOverlayCallback);
        TimeUtils.getInstance().printElapsedTime("BaseActivityOnCreate");
    }

    /**
     * 释放 Android 资源并重置状态标志。
     * <p>
     * UMI 业务资源通常由 [LIFECYCLE] onClientCloseVideo 销毁；
     * 此处仅做兜底清理（如果 onClientCloseVideo 未被调用）。
     */
    @Override
    public void onDestroy() {
        hok.launcher.info(hok.launcher.cat.common,
            "BaseActivity: [LIFECYCLE] onDestroy ▶ START — isFinishing=" + isFinishing()
            + ", isChangingConfigurations=" + isChangingConfigurations()
            + ", isUMIInitialized=" + isUMIInitialized
            + ", umiManager=" + (umiManager != null ? "present" : "null")
            + ", attachOverlayCallback=" + (attachOverlayCallback != null ? "PENDING" : "null"));

        // 取消尚未执行的首帧回调
        if (attachOverlayCallback != null) {
            // Cancels the first-frame attach if the activity dies before any frame was drawn.
            Choreographer.getInstance().removeFrameCallback(attachOverlayCallback);
            attachOverlayCallback = null;
        }
        // 移除所有延迟任务
        handler.removeCallbacksAndMessages(null);
        if (windowBgClearCallback != null) {
            // Unregisters from the preloader so a later readiness notification does not run
            // against this destroyed activity.
            SplashBgPreloader.removeReadyCallback(windowBgClearCallback);
            windowBgClearCallback = null;
        }
        if (splashScreenGateManager != null) {
            splashScreenGateManager.cancel();
            splashScreenGateManager = null;
        }

        // 兜底 UMI 资源销毁
        if (umiManager != null) {
            // Reaching here means the UI runnable in onClientCloseVideo never nulled umiManager,
            // so the manager is torn down here instead.
            hok.launcher.warning(hok.launcher.cat.common,
                "BaseActivity: [LIFECYCLE] onDestroy — umiManager still present (onClientCloseVideo not called), fallback cleanup");
            umiManager.onDestroy();
            umiManager = null;
        }

        // Also cleared in onClientCloseVideo; clearing here covers the case where that call never
        // arrived.
        LayoutPreloader.getInstance().clear();

        if (gCloudHelper != null) {
            // A failure in GCloud teardown is caught and logged so the flag resets and
            // super.onDestroy() below still run.
            try {
                gCloudHelper.onDestroy();
            } catch (Exception e) {
                hok.launcher.error(hok.launcher.cat.common,
                    "BaseActivity: [LIFECYCLE] onDestroy — gCloudHelper.onDestroy() threw: " + e.getMessage());
            }
        }

        // 重置状态标志（isUMIInitialized 不重置）
        splashVideoComplete = false;
        // Resets the reveal and dismiss gates. backgroundTasksStarted, like isUMIInitialized,
        // keeps its value.
        unityReadyToShow = false;
        revealDispatched.set(false);
        overlayFragmentsAttached.set(false);
        overlayDismissPending.set(false);
        overlayDismissDispatched.set(false);

        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onDestroy ▶ DONE");
        // super.onDestroy() is called last, after all of this activity's own callbacks and
        // managers are released.
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        hok.launcher.info(hok.launcher.cat.common,
            "BaseActivity: [LIFECYCLE] onRequestPermissionsResult — requestCode=" + requestCode
                + ", permissionsCount=" + permissions.length);
        // Forwards the permission result to GCloud after the base class has handled it.
        gCloudHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hok.launcher.info(hok.launcher.cat.common,
            "BaseActivity: [LIFECYCLE] onActivityResult — requestCode=" + requestCode
                + ", resultCode=" + resultCode);
        gCloudHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onNewIntent");
        // GCloud sees the new intent first; then any deep-link data in it is parsed and may
        // overwrite the UMITaskConfig values set at launch.
        gCloudHelper.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onStart");
        // onStart, onRestart, onResume, onPause and onStop all forward to gCloudHelper after
        // calling super.
        gCloudHelper.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onRestart");
        gCloudHelper.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        gCloudHelper.onResume();
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        gCloudHelper.onPause();
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (umiManager != null) {
            // umiManager is notified only while it exists, since onClientCloseVideo may already
            // have released it.
            umiManager.onStop();
        }
        hok.launcher.info(hok.launcher.cat.common, "BaseActivity: [LIFECYCLE] onStop");
        gCloudHelper.onStop();
    }

    /**
     * Activity 窗口配置：刘海屏模式、全屏布局、ContentView、隐藏系统栏，并预加载 Fragment 布局
     */
    private void configureActivityLayout() {
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the window may draw into the display-cutout area on the short edges; the
            // attributes are written back on the next line so the change takes effect.
            LayoutParamsHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        getWindow().setAttributes(attributes);
        // ── 全面屏布局 ──
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 content is laid out behind the system bars; older versions use
            // FLAG_FULLSCREEN instead.
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The bars are hidden below only after the content view is installed; on API 30+ the
        // insets controller may be null, and then nothing is hidden.
        setContentView(R.layout.umi_main_activity);

        // ── 隐藏状态栏与导航栏 ──
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // 用户滑动时临时显示系统栏
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // On versions before API 30 the LAYOUT_* flags let content extend under the bars,
            // FULLSCREEN and HIDE_NAVIGATION hide them, and LOW_PROFILE dims any that remain.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // 预加载 overlay Fragment 布局
        preloadFragmentLayouts();

    }

    /**
     * Queues four overlay layouts on the shared LayoutPreloader instance; that cache is cleared in
     * onClientCloseVideo and in onDestroy.
     */
    private void preloadFragmentLayouts()
    {
        LayoutPreloader preloader = LayoutPreloader.getInstance();
        // 4 个 overlay 布局：loading / 进度条 / 消息框 / 更新提示
        preloader.preload(this, R.layout.fragment_loading);
        preloader.preload(this, R.layout.fragment_progressbar);
        preloader.preload(this, R.layout.fragment_messagebox);
        preloader.preload(this, R.layout.fragment_update_tips);
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [INIT] preloadFragmentLayouts queued");
    }

    /**
     * Registers a one-shot hook that runs when SplashBgPreloader reports ready, and keeps it in
     * windowBgClearCallback so onDestroy can unregister it.
     */
    private void scheduleBackgroundTasksOnBgReady() {
        windowBgClearCallback = () -> {
            // Clearing the field marks the hook as consumed, so onDestroy does not try to remove
            // it.
            windowBgClearCallback = null;
            if (isDestroyed() || isFinishing()) return;
            // 下一帧清空 windowBackground，再启动后台任务
            Choreographer.getInstance().postFrameCallback(innerFt -> {
                if (isDestroyed() || isFinishing()) return;
                getWindow().setBackgroundDrawable(null);
                hok.launcher.info(hok.launcher.cat.common,
                    TAG + ": [INIT] windowBackground cleared (bg composited), runTasks now");
                startUmiBackgroundTasks();
            });
        };
        SplashBgPreloader.addReadyCallback(windowBgClearCallback);
    }

    /**
     * ── 启动后台任务（只执行一次） ──────────────────────────────
     */
    private void startUmiBackgroundTasks() {
        // The flag is set before the null check, so if umiManager is null this attempt is used up
        // and a later call does not retry.
        if (!backgroundTasksStarted.compareAndSet(false, true)) return;
        if (umiManager == null) {
            hok.launcher.error(hok.launcher.cat.common,
                TAG + ": [INIT] runTasks skipped — umiManager null");
            return;
        }
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("UMIRunTasks");
        umiManager.runTasks();
    }

    /**
     * Order matters: umiManager.init attaches the fragments, then the flag opens the second splash
     * gate, then the background-ready hook is registered. As a result, runTasks can never start
     * before the fragments exist.
     */
    private void attachUmiOverlayFragments() {
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("initializeUMI");
        FragmentManager fm = getSupportFragmentManager();
        umiManager.init(fm, this);
        overlayFragmentsAttached.set(true);
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [INIT] overlay attached — SplashScreen gate #2 opened, scheduling bg-ready hook");
        scheduleBackgroundTasksOnBgReady();
    }

    // ════════════════════════════════════════════════════════════
    // Intent 处理
    // ════════════════════════════════════════════════════════════

    public void handleIntent(Intent intent){
        // Intents without a data URI leave UMITaskConfig untouched.
        Uri deepLinkUri = intent.getData();
        if (deepLinkUri != null) {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] handleIntent — data=" + deepLinkUri);
            // 从 URI 参数中读取 launchData
            String launchData = deepLinkUri.getQueryParameter("hok_umi_launch_data");
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] handleIntent — launchData=" + launchData);
            // getQueryParameter yields null when the parameter is absent, which
            // parseAndUpdateConfig treats like an empty string.
            parseAndUpdateConfig(launchData);
        }
    }

    /**
     * 解析 launchData JSON 并更新 UMITaskConfig
     *
     * @param launchData JSON 字符串
     */
    private void parseAndUpdateConfig(String launchData) {
        // With null or empty input neither AtmosphereManager nor UMITaskConfig is touched.
        if (launchData == null || launchData.isEmpty()) {
            hok.launcher.error(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] parseAndUpdateConfig — launchData empty, skip");
            return;
        }
        try {
            // Only this constructor can throw here, because the opt* reads below return defaults
            // instead of throwing. Malformed JSON therefore skips everything that follows,
            // including AtmosphereManager.init.
            JSONObject json = new JSONObject(launchData);
            // 提取 channelId: iipsNode.productIDs[index 1]
            String channelId = "";
            JSONObject iipsNode = json.optJSONObject("iipsNode");
            if (iipsNode != null) {
                JSONArray productIDs = iipsNode.optJSONArray("productIDs");
                // channelId is the second entry, so productIDs [7, 42] gives "42". A non-numeric
                // entry gives "0", and fewer than two entries leave it as "".
                if (productIDs != null && productIDs.length() > 1) {
                    channelId = String.valueOf(productIDs.optInt(1));
                }
            }
            // 提取 updateUrl: iipsNode.serverInfo.urls[]（逗号拼接）
            String updateUrl = "";
            if (iipsNode != null) {
                JSONObject serverInfo = iipsNode.optJSONObject("serverInfo");
                if (serverInfo != null) {
                    JSONArray urls = serverInfo.optJSONArray("urls");
                    if (urls != null) {
                        // Joins the entries with commas and no spaces, so ["a", "b"] becomes
                        // "a,b". An empty array gives "", and a missing serverInfo or urls also
                        // leaves "".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < urls.length(); i++) {
                            if (i > 0) sb.append(",");
                            sb.append(urls.optString(i));
                        }
                        updateUrl = sb.toString();
                    }
                }
            }
            // 提取 updateEnabled: useLauncher
            boolean updateEnabled = json.optBoolean("useLauncher");
            // 提取 testCDNUrl（可选）
            String testCdnUrl = json.optString("testCDNUrl", "");
            // optBoolean above yields false when useLauncher is missing. AtmosphereManager is
            // initialized here only when a deep link carried parseable launch JSON.
            AtmosphereManager.getInstance().init(this);
            // 空串时传 null，使用默认 CDN
            AtmosphereManager.getInstance().setTestCDNUrl(testCdnUrl.isEmpty() ? null : testCdnUrl);
            // UMITaskConfig then receives channelId, updateUrl and updateEnabled, with the boolean
            // passed as the string "true" or "false".
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] parseAndUpdateConfig — channelId=" + channelId
                + ", updateUrl=" + updateUrl + ", updateEnabled=" + updateEnabled
                + ", testCDNUrl=" + (testCdnUrl.isEmpty() ? "(default)" : testCdnUrl));
            // 更新配置
            UMITaskConfig.getInstance().updateConfig(channelId, updateUrl, String.valueOf(updateEnabled));
        } catch (JSONException e) {
            hok.launcher.error(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] parseAndUpdateConfig — JSON parse error, msg=" + e.getMessage());
        }
    }

    // ════════════════════════════════════════════════════════════
    // C# 调用入口
    // ════════════════════════════════════════════════════════════

    /**
     * [UNITY] Launcher 任务全部完成时调用，记录耗时
     */
    public void OnLauncherTaskComplete() {
        // Records the "loadUnity" mark that UMIShowUnityPlayer later prints, and prints the time
        // since the "UMIRunTasks" mark set in startUmiBackgroundTasks.
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [UNITY] OnLauncherTaskComplete — recording loadUnity + UMIRunTasks elapsed");
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("loadUnity");
        TimeUtils.getInstance().printElapsedTime("UMIRunTasks");
    }

    /**
     * [UNITY] 引擎就绪时调用
     * <p>
     * 执行步骤：
     * 1. 记录 loadUnity 耗时与 RunningState，终止后台任务
     * 2. unityReadyToShow = true
     * 3. 调用 tryRevealUnityPlayer()
     * 4. 视频已完成则立即移除 overlay，否则等待 onSplashVideoComplete
     */
    public void UMIShowUnityPlayer() {
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [UNITY] UMIShowUnityPlayer — begin (unityReadyToShow was=" + unityReadyToShow
            + ", splashVideoComplete=" + splashVideoComplete + ")");
        // When umiManager is null (for example, already released by onClientCloseVideo), only the
        // timing, state update, task stop and status query are skipped; the gate flags below are
        // still set.
        if (umiManager != null) {
            // 1. 记录 loadUnity 耗时
            TimeUtils.getInstance().printElapsedTime("loadUnity");
            // Hands a fixed state code to RunningState.
            RunningState.updateCurrentState(104);
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] UMIShowUnityPlayer — RunningState=UNITY_READY");

            // 终止后台任务
            umiManager.stopAllTasks();
            // The value returned by api.query_status() is only written to the log.
            String statusValue = api.query_status();
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] UMIShowUnityPlayer — statusValue=" + statusValue);
        } else {
            hok.launcher.error(hok.launcher.cat.common,
                TAG + ": [UNITY] UMIShowUnityPlayer — umiManager is null, skip overlay removal");
        }
        // 2. 标记引擎就绪
        unityReadyToShow = true;
        // 3. 双门控：若 splashVideoComplete 已为 true，立即显示 UnityPlayer
        tryRevealUnityPlayer();
        // 4. 先标记 overlay 待移除
        overlayDismissPending.set(true);
        // Pending is set before this check. If the video finished first, the overlay is dismissed
        // here without the delay; otherwise onSplashVideoComplete schedules it. If both paths
        // fire, the compareAndSet in maybeDismissOverlayAfterVideo lets only one through.
        if (splashVideoComplete) {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] UMIShowUnityPlayer — video ALREADY complete, dismiss overlay NOW");
            maybeDismissOverlayAfterVideo();
        } else {
            // 视频仍在播放：由 onSplashVideoComplete 负责移除 overlay
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] UMIShowUnityPlayer — overlay dismiss DEFERRED (video still playing; will dismiss after onSplashVideoComplete)");
        }
    }

    /**
     * [VIDEO] 视频第一帧已解码（仅记录日志）
     */
    public void setVideoFirstFrameReady() {
        // Only logs; no gate or flag changes.
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [SPLASH] video first frame decoded (stat-only)");
    }

    /**
     * [VIDEO] 视频播放完成回调
     *
     * @param success 是否正常播放完成
     */
    public void onSplashVideoComplete(boolean success) {
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [VIDEO] onSplashVideoComplete — success=" + success
            + " (splashVideoComplete was=" + splashVideoComplete + ", unityReadyToShow=" + unityReadyToShow + ") → opening splashVideoComplete gate");
        // The success argument is only logged, so a failed playback opens the gate just like a
        // completed one.
        splashVideoComplete = true;
        tryRevealUnityPlayer();
        // 延迟 180ms 移除 overlay，等待视频 overlay 移除完成
        if (overlayDismissPending.get() && !overlayDismissDispatched.get()) {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] onSplashVideoComplete — scheduling rootContainer dismiss in 180ms (serial relay: wait video overlayRoot removeView to settle)");
            // Posted on the activity handler, so onDestroy's removeCallbacksAndMessages drops it
            // if the activity dies first. maybeDismissOverlayAfterVideo rechecks its conditions
            // when it runs.
            handler.postDelayed(this::maybeDismissOverlayAfterVideo, OVERLAY_DISMISS_DELAY_MS);
        }
    }

    /**
     * [LIFECYCLE] C# 通知关闭视频：释放预加载资源，并在 UI 线程销毁 UMIManager
     */
    public void onClientCloseVideo() {
        // The preloader releases below run at once on the calling thread. Destroying UMIManager is
        // deferred to the UI thread.
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [LIFECYCLE] onClientCloseVideo ▶ START — thread=" + Thread.currentThread().getName()
            + ", umiManager=" + (umiManager != null ? "present" : "null"));

        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [LIFECYCLE] onClientCloseVideo — releasing MediaPlayerPreloader (thread-safe, immediate)");
        MediaPlayerPreloader.cleanup();
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [LIFECYCLE] onClientCloseVideo — clearing LayoutPreloader (thread-safe, immediate)");
        LayoutPreloader.getInstance().clear();
        ReportHelper.getInstance().report(ReportEvents.FLOW_SPLASH_CLIENT_CLOSE);

        // runOnUiThread runs the block immediately on the UI thread, or posts it from any other
        // thread.
        runOnUiThread(() -> {
            if (isDestroyed() || isFinishing()) {
                hok.launcher.warning(hok.launcher.cat.common,
                    TAG + ": [LIFECYCLE] onClientCloseVideo (UI) — Activity already destroyed/finishing, skip destroyAll");
                return;
            }
            if (umiManager != null) {
                hok.launcher.info(hok.launcher.cat.common,
                    TAG + ": [LIFECYCLE] onClientCloseVideo (UI) — invoking umiManager.destroyAll()");
                // Nulling umiManager makes onDestroy skip its fallback cleanup, and makes onStop
                // and the overlay dismissal skip their manager calls.
                umiManager.destroyAll();
                umiManager = null;
                hok.launcher.info(hok.launcher.cat.common,
                    TAG + ": [LIFECYCLE] onClientCloseVideo (UI) — umiManager.destroyAll() complete, reference nulled ✓");
            } else {
                hok.launcher.warning(hok.launcher.cat.common,
                    TAG + ": [LIFECYCLE] onClientCloseVideo (UI) — umiManager already null (duplicate call?), skip");
            }
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [LIFECYCLE] onClientCloseVideo ▶ DONE — all UMI resources released");
        });
    }

    // ════════════════════════════════════════════════════════════
    // Unity 显示门控
    // ════════════════════════════════════════════════════════════

    /**
     * [UNITY] 设置 Unity 就绪标记（不触发显示）
     */
    public final void setUnityReadyToShow(boolean ready) {
        // Writes the flag without calling tryRevealUnityPlayer, so the player is shown only on the
        // next reveal attempt. Setting false blocks a reveal only if none has been dispatched yet.
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [UNITY] setUnityReadyToShow — unityReadyToShow: " + unityReadyToShow + " → " + ready);
        this.unityReadyToShow = ready;
    }

    /**
     * [VIDEO] 视频播放完成标记
     */
    private volatile boolean splashVideoComplete = false;

    /**
     * splashVideoComplete && unityReadyToShow 时在 UI 线程显示 UnityPlayer（只执行一次）
     */
    public final void tryRevealUnityPlayer() {
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [UNITY] tryRevealUnityPlayer — dual-gate check"
            + " (splashVideoComplete=" + splashVideoComplete
            + ", unityReadyToShow=" + unityReadyToShow
            + ", revealDispatched=" + revealDispatched.get() + ")");
        // If either gate is closed, the method returns without touching revealDispatched. For
        // example, when the video is done but Unity is not ready, the later call from
        // UMIShowUnityPlayer can still succeed.
        if (!splashVideoComplete || !unityReadyToShow) {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] tryRevealUnityPlayer — BLOCKED, waiting for both gates"
                + " splashVideoComplete=" + splashVideoComplete
                + " unityReadyToShow=" + unityReadyToShow);
            return;
        }
        // 只在第一次调用时执行显示
        if (!revealDispatched.compareAndSet(false, true)) {
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] tryRevealUnityPlayer — already dispatched, skip duplicate");
            return;
        }
        // revealDispatched is already true at this point, so if the activity dies before the block
        // runs, the reveal is skipped and is not retried until onDestroy resets the flag.
        hok.launcher.info(hok.launcher.cat.common,
            TAG + ": [UNITY] tryRevealUnityPlayer — BOTH GATES OPEN ✓, dispatching VISIBLE to UI thread");
        runOnUiThread(() -> {
            if (isDestroyed() || isFinishing()) {
                hok.launcher.warning(hok.launcher.cat.common,
                    TAG + ": [UNITY] tryRevealUnityPlayer (UI) — Activity already destroyed/finishing, skip");
                return;
            }
            if (mUnityPlayer != null) {
                // Besides making the player visible, it takes focus and is told the window has
                // focus, matching the state it would have if it had been visible all along.
                mUnityPlayer.setVisibility(View.VISIBLE);
                mUnityPlayer.requestFocus();
                mUnityPlayer.windowFocusChanged(true);
                hok.launcher.info(hok.launcher.cat.common,
                    TAG + ": [UNITY] tryRevealUnityPlayer (UI) — UnityPlayer visibility=VISIBLE ✓,"
                    + " requestFocus() called, windowFocusChanged(true) notified");
            } else {
                hok.launcher.error(hok.launcher.cat.common,
                    TAG + ": [UNITY] tryRevealUnityPlayer (UI) — mUnityPlayer is null, cannot show ✗");
            }
        });
    }

    /**
     * [UNITY] overlay 已请求移除且视频已完成时，在 UI 线程移除 loading overlay（只执行一次）
     */
    private void maybeDismissOverlayAfterVideo() {
        // overlayDismissPending is set only by UMIShowUnityPlayer, so passing this check means the
        // engine is ready and the video has finished.
        if (!overlayDismissPending.get() || !splashVideoComplete) return;
        // The first caller to pass both checks wins; any later call from the other path returns
        // here.
        if (!overlayDismissDispatched.compareAndSet(false, true)) return;  // 已触发过
        runOnUiThread(() -> {
            if (isDestroyed() || isFinishing()) return;
            // onClientCloseVideo may have released the manager between the dispatch and this
            // runnable.
            if (umiManager == null) {
                hok.launcher.warning(hok.launcher.cat.common,
                    TAG + ": [UNITY] maybeDismissOverlayAfterVideo — umiManager already null, skip");
                return;
            }
            hok.launcher.info(hok.launcher.cat.common,
                TAG + ": [UNITY] dismissLoadingOverlay(true) NOW — both gates open,"
                + " Background stays as safety net during splash video fade-out");
            umiManager.dismissLoadingOverlay(true);
        });
    }
}
