/*
 * Robolectric tests of the launcher flow, started through BaseActivity with an optional deep link
 * or through the class that runs one step. A fake UnityPlayer receiver records game method names
 * into gameCalls, and run() advances the main looper in 50 ms steps while sleeping briefly so
 * other threads can post back. Checks read the shadow log for the flow's event names or look at
 * views and fragments. setUp resets the shared task config and media preloader, and tearDown
 * destroys any activity still running.
 */
package com.tornenor.module_umi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornenor.module_umi.Helper.GCloudHelper;
import com.tornenor.module_umi.Tasks.UMITaskConfig;
import com.tornenor.module_umi.UI.Fragments.MessageBox.MessageBoxFragment;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.DevicePerformanceClassifier;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashBgPreloader;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashScreenGateManager;
import com.tornenor.module_umi.UI.Manager.AtmosphereManager;
import com.tornenor.module_umi.UI.Manager.SplashVideoManager;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.MediaPlayerPreloader;
import com.tornenor.module_umi.Utils.FileUtils;
import com.unity3d.player.UnityPlayer;

import android.media.MediaPlayer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** L1-L8, each through BaseActivity or the class that runs the job. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    private final List<String> gameCalls = new ArrayList<>();
    private ActivityController<BaseActivity> controller;

    @Before
    public void setUp() {
        // Records only the method name; the object and message arguments are dropped.
        UnityPlayer.receiver = (object, method, message) -> gameCalls.add(method);
        // The task config is a singleton that deep links in earlier tests change, so it is put
        // back to the same values before each test.
        UMITaskConfig.getInstance().updateConfig("", "", "false");
        // Drops any player prepared by an earlier test so each test starts with none preloaded.
        MediaPlayerPreloader.cleanup();
    }

    @After
    public void tearDown() {
        // controller is null after lifecycleReachesGCloud has destroyed the activity itself, so it
        // is not destroyed twice.
        if (controller != null) controller.pause().stop().destroy();
        UnityPlayer.receiver = null;
    }

    private BaseActivity launch(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        if (data != null) intent.setData(link(data));
        controller = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        return controller.get();
    }

    private static Uri link(String data) {
        // The JSON goes in the hok_umi_launch_data query parameter, which Uri.Builder encodes.
        return new Uri.Builder().scheme("hokumi").authority("launch").appendQueryParameter("hok_umi_launch_data", data).build();
    }

    /**
     * Advances in 50 ms slices, so run(600) is 12 slices with 24 ms of real sleep, and a value
     * that is not a multiple of 50 rounds up, 75 becoming 100 ms.
     */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The splash video, as the device decodes it: ms long, its first frame just after the start. */
    private static void videoOf(int ms) {
        // A video ms long with no preparation delay, whose rendering-start event fires 1 ms into
        // playback; the provider hands the same info to every data source.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
    }

    private static View player(BaseActivity a) {
        // The player is taken to be the first child of the content view.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String text(BaseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void launchAttachesOverlayAndRunsTasksOnceBackgroundIsReady() throws Exception {
        BaseActivity a = launch(null);
        assertTrue(logged("UMI_Activity_Start"));
        run(600);
        // By 600 ms the background is ready, the overlay has attached its two fragments and the
        // task start is logged with its cost.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        assertTrue(SplashBgPreloader.isReady());
        assertTrue(logged("UMI_Task_Begin {\"cost_ms\""));
    }

    @Test
    public void deepLinkUpdatesConfigAndBadJsonIsLogged() {
        launch("{\"iipsNode\":{\"productIDs\":[1,2001],\"serverInfo\":{\"urls\":[\"u1\",\"u2\"]}},\"useLauncher\":true,\"testCDNUrl\":\"cdn\"}");
        // Of the product ids 1 and 2001, 2001 becomes channel_id, the two URLs are joined with a
        // comma, and useLauncher turns updates on.
        assertTrue(UMITaskConfig.getInstance().getTaskString().contains("\"channel_id\":\"2001\",\"update_url\":\"u1,u2\",\"update_enabled\":true"));
        assertEquals("cdn", AtmosphereManager.getInstance().getTestCDNUrl());
        // A malformed link on a running activity is logged as a parse error and the activity keeps
        // running.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, link("{bad")));
        assertTrue(logged("JSON parse error"));
    }

    @Test
    public void tasksShowProgressAndTellTheGameToLoad() throws Exception {
        // One update URL is enough for the tasks to reach 100% and tell the game to load exactly
        // once.
        BaseActivity a = launch("{\"iipsNode\":{\"serverInfo\":{\"urls\":[\"u\"]}},\"useLauncher\":true}");
        run(2000);
        assertTrue(logged("UMI_UpdateTips_Show"));
        assertEquals("Updating", text(a, R.id.umi_progress_task));
        assertEquals("100% done", text(a, R.id.umi_progress_message));
        assertEquals("100%", text(a, R.id.umi_progress_percent));
        assertTrue(logged("UMI_Task_Complete"));
        assertEquals(List.of("OnShouldLoadUnity"), gameCalls);
    }

    @Test
    public void taskErrorOpensMessageBox() throws Exception {
        // Launcher on but no server list, so the tasks fail with error 404, a message box opens
        // and the game is never told to load.
        BaseActivity a = launch("{\"useLauncher\":true}");
        run(1500);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.umi_dialog_container) instanceof MessageBoxFragment);
        assertEquals("No update server configured (error 404)", text(a, R.id.umi_message_text));
        assertTrue(gameCalls.isEmpty());
    }

    @Test
    public void unityCallsRevealPlayerDismissOverlayAndRelease() throws Exception {
        BaseActivity a = launch(null);
        run(1500);
        UnityPlayer player = (UnityPlayer) player(a);
        // Before both calls below the player stays invisible even though the tasks ran.
        assertEquals(View.INVISIBLE, player.getVisibility());
        a.OnLauncherTaskComplete();
        // Both game-facing calls are needed; after them the player is visible and focused and the
        // overlay gone.
        a.UMIShowUnityPlayer();
        run(500);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isGameFocused());
        assertEquals(View.GONE, a.findViewById(R.id.umi_overlay_root).getVisibility());
        // Closing the video after the reveal tears everything down: destroyAll is logged and no
        // fragments remain.
        a.onClientCloseVideo();
        run(100);
        assertTrue(logged("umiManager.destroyAll() complete"));
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void closingTheVideoWhilePlayingStillRevealsThePlayer() throws Exception {
        // A 3 s video is still playing when the close comes at 1.5 s, so the splash ends
        // unsuccessfully yet the player is still revealed.
        videoOf(3000);
        BaseActivity a = launch(null);
        run(1500);
        // The game is told to load while the video is still playing.
        assertEquals(List.of("OnShouldLoadUnity"), gameCalls);
        a.UMIShowUnityPlayer();
        a.onClientCloseVideo();
        run(300);
        assertTrue(logged("UMI_Splash_Complete {\"success\":false"));
        assertEquals(View.VISIBLE, player(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.umi_overlay_root).getVisibility());
    }

    @Test
    public void stoppingWhilePlayingEndsTheVideoAndTheFlowGoesOn() throws Exception {
        videoOf(3000);
        BaseActivity a = launch(null);
        run(300);
        assertTrue(logged("video first frame decoded"));
        // Stops and restarts the activity while the 3 s video plays; the later show call must
        // still reveal the player.
        controller.pause().stop().restart().resume();
        run(1500);
        a.UMIShowUnityPlayer();
        run(300);
        assertEquals(View.VISIBLE, player(a).getVisibility());
    }

    @Test
    public void secondLaunchSkipsTheDoneUnzipAndStillLoadsTheGame() throws Exception {
        launch(null);
        run(1500);
        // The unzip count is taken before the log is cleared, so the second launch's log can be
        // checked on its own.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("UMI_Unzip_Done")).count());
        controller.pause().stop().destroy();
        ShadowLog.clear();
        gameCalls.clear();
        launch(null);
        run(1000);
        // The second launch sees the earlier install, skips the unzip and still tells the game to
        // load.
        assertTrue(logged("isFirstInstall=false"));
        assertFalse(logged("UMI_Unzip_Start"));
        assertEquals(List.of("OnShouldLoadUnity"), gameCalls);
    }

    @Test
    public void lifecycleReachesGCloud() {
        launch(null);
        GCloudHelper g = GCloudHelper.getInstance();
        assertEquals("onResume", g.getLastCall());
        controller.pause();
        assertEquals("onPause", g.getLastCall());
        controller.stop();
        assertEquals("onStop", g.getLastCall());
        controller.restart();
        // The restart is checked through the log rather than getLastCall.
        assertTrue(logged("[GCloud] onRestart"));
        // Request code 7 and result code 0 are forwarded as "onActivityResult 7/0".
        controller.get().onActivityResult(7, 0, null);
        assertEquals("onActivityResult 7/0", g.getLastCall());
        controller.pause().stop().destroy();
        // Destroyed here, so nulling controller keeps tearDown from destroying it again.
        controller = null;
        assertEquals("onDestroy", g.getLastCall());
    }

    @Test
    public void backgroundIsScaledAndCallbacksRunOnMainThread() throws Exception {
        FileUtils.init(RuntimeEnvironment.getApplication());
        SplashBgPreloader.preloadAsync(RuntimeEnvironment.getApplication());
        // Waits up to 200 rounds of 50 ms, about 10 s of looper time, for the bitmap, which must
        // come out scaled to 1280 by 720.
        for (int i = 0; i < 200 && SplashBgPreloader.getBitmap() == null; i++) run(50);
        assertEquals(1280, SplashBgPreloader.getBitmap().getWidth());
        assertEquals(720, SplashBgPreloader.getBitmap().getHeight());
        boolean[] ran = {false};
        // Added after the background is ready, the callback is still not run inline; it runs once
        // the looper advances, on the main thread.
        SplashBgPreloader.addReadyCallback(() -> ran[0] = Looper.myLooper() == Looper.getMainLooper());
        assertFalse(ran[0]);
        run(50);
        assertTrue(ran[0]);
    }

    @Test
    public void gateTimeoutFollowsLevelAndCanBeCancelled() throws Exception {
        FileUtils.init(RuntimeEnvironment.getApplication());
        // Timeout by device level in ordinal order: 4000 ms for the first level, 7000 for the
        // second, 10000 for the third.
        long timeout = new long[] {4000, 7000, 10000}[DevicePerformanceClassifier.getCachedLevel().ordinal()];
        SplashScreenGateManager gate = new SplashScreenGateManager(new Handler(Looper.getMainLooper()));
        gate.start(RuntimeEnvironment.getApplication());
        // One millisecond short of the timeout nothing is forced; the last millisecond forces both
        // gates open, which also leaves the background ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout - 1));
        assertFalse(logged("forceOpenBothGates"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(logged("forceOpenBothGates"));
        assertTrue(SplashBgPreloader.isReady());
        ShadowLog.clear();
        gate.start(RuntimeEnvironment.getApplication());
        // Cancelling right after start means a full timeout passes without forcing the gates.
        gate.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout));
        assertFalse(logged("forceOpenBothGates"));
    }

    @Test
    public void splashVideoReportsFirstFrameAndEnd() throws Exception {
        videoOf(1000);
        MediaPlayerPreloader.preloadAsync(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Plays the preloaded 1 s video into a bare container and records each callback with the
        // container's child count at that moment.
        new SplashVideoManager().play(container, new SplashVideoManager.Callback() {
            public void onFirstFrame() { calls.add("first frame " + container.getChildCount()); }
            public void onComplete(boolean success) { calls.add("complete " + success + " " + container.getChildCount()); }
        });
        run(1500);
        // The first frame comes with the video view attached, and the end reports success with the
        // container emptied.
        assertEquals(List.of("first frame 1", "complete true 0"), calls);
        MediaPlayerPreloader.cleanup();
    }
}
