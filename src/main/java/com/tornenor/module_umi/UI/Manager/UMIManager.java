package com.tornenor.module_umi.UI.Manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bq.hok;

import com.tornenor.module_umi.BaseActivity;
import com.tornenor.module_umi.Helper.Event;
import com.tornenor.module_umi.Helper.EventBus;
import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.R;
import com.tornenor.module_umi.Tasks.BasicTask;
import com.tornenor.module_umi.Tasks.TaskFactory;
import com.tornenor.module_umi.UI.Fragments.Loading.LoadingFragment;
import com.tornenor.module_umi.UI.Fragments.MessageBox.MessageBoxFragment;
import com.tornenor.module_umi.UI.Fragments.Progressbar.ProgressUpdateEventData;
import com.tornenor.module_umi.UI.Fragments.Progressbar.ProgressbarFragment;
import com.tornenor.module_umi.UI.Fragments.UpdateTips.UpdateTipsFragment;
import com.tornenor.module_umi.Utils.FileUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading overlay over the game: attaches its fragments, plays the splash video, runs the
 * launcher tasks and shows their events, and tells the game to load when they are done.
 */
public class UMIManager {
    private static final String TAG = "UMIManager";
    static final long POLL_INTERVAL_MS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BasicTask> tasks = new ArrayList<>();
    private final SplashVideoManager splashVideoManager = new SplashVideoManager();
    private FragmentManager fragmentManager;
    private BaseActivity activity;
    private ProgressbarFragment progressbar;
    private boolean polling;

    private final EventBus.Subscriber onProgress = e -> {
        if (progressbar != null) progressbar.update((ProgressUpdateEventData) e.getData());
    };
    private final EventBus.Subscriber onError = e -> {
        stopPolling();
        ReportHelper.getInstance().report(e.getName().equals("EventUnzipTaskError")
                ? ReportEvents.ERR_UNZIP : ReportEvents.ERR_UPDATE, ReportEvents.P_ERROR, e.getData());
        show(R.id.umi_dialog_container, MessageBoxFragment.newInstance((String) e.getData()));
    };
    private final EventBus.Subscriber onUnzipDone = e -> {
        if (FileUtils.isUnzipDone()) return;
        FileUtils.markUnzipDone();
        ReportHelper.getInstance().report(ReportEvents.F6_UNZIP_DONE);
    };
    private final EventBus.Subscriber onUpdateTips = e -> show(R.id.umi_dialog_container, new UpdateTipsFragment());
    private final EventBus.Subscriber onLoadUnity = e -> {
        ReportHelper.getInstance().report(ReportEvents.F10_UNITY_LOAD);
        UnityPlayer.UnitySendMessage(TAG, "OnShouldLoadUnity", "");
    };

    /** Attaches the overlay's fragments, subscribes to the task events and starts the splash video. */
    public void init(FragmentManager fragmentManager, BaseActivity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        ReportHelper.getInstance().report(ReportEvents.F3_MANAGER_START);
        progressbar = new ProgressbarFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.umi_loading_container, new LoadingFragment())
                .replace(R.id.umi_progress_container, progressbar)
                .commitNow();
        EventBus bus = EventBus.getInstance();
        bus.subscribe("EventProgressUpdate", onProgress);
        bus.subscribe("EventUnzipTaskError", onError);
        bus.subscribe("EventUpdateTaskError", onError);
        bus.subscribe("EventUnzipTaskComplete", onUnzipDone);
        bus.subscribe("EventShowUpdateTips", onUpdateTips);
        bus.subscribe("EventShouldLoadUnity", onLoadUnity);
        splashVideoManager.play(activity.findViewById(R.id.umi_video_container), new SplashVideoManager.Callback() {
            @Override
            public void onFirstFrame() {
                activity.setVideoFirstFrameReady();
            }

            @Override
            public void onComplete(boolean success) {
                activity.onSplashVideoComplete(success);
            }
        });
    }

    /** Starts the tasks and polls them until each has completed or failed. */
    public void runTasks() {
        for (BasicTask task : TaskFactory.createTasks()) {
            if (task.start()) {
                tasks.add(task);
            } else {
                hok.launcher.error(hok.launcher.cat.common, TAG + ": task " + task.getTaskName() + " did not start");
            }
        }
        polling = !tasks.isEmpty();
        if (polling) handler.post(this::poll);
    }

    private void poll() {
        if (!polling) return;
        for (BasicTask task : new ArrayList<>(tasks)) {
            task.updateStatus();
            if (!polling) return;
            if (task.isCompletedOrError()) {
                tasks.remove(task);
                if (task.isCompleted()) task.onTaskComplete();
            }
        }
        if (tasks.isEmpty()) {
            polling = false;
        } else {
            handler.postDelayed(this::poll, POLL_INTERVAL_MS);
        }
    }

    private void stopPolling() {
        polling = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Stops polling and ends the engine's run if a task was still going. */
    public void stopAllTasks() {
        boolean running = !tasks.isEmpty();
        stopPolling();
        tasks.clear();
        if (running) umi.api.end();
    }

    /** Removes the overlay's fragments and hides it, at once or after a short fade. */
    public void dismissLoadingOverlay(boolean fade) {
        View root = activity.findViewById(R.id.umi_overlay_root);
        if (fade) {
            root.animate().alpha(0f).setDuration(150L).withEndAction(this::removeOverlay);
        } else {
            removeOverlay();
        }
    }

    private void removeOverlay() {
        if (activity == null || fragmentManager.isDestroyed()) return;
        splashVideoManager.release();
        androidx.fragment.app.FragmentTransaction tx = fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) tx.remove(f);
        tx.commitNowAllowingStateLoss();
        progressbar = null;
        activity.findViewById(R.id.umi_overlay_root).setVisibility(View.GONE);
        hok.launcher.info(hok.launcher.cat.common, TAG + ": overlay dismissed");
    }

    public void onSplashScreenExited() {
        hok.launcher.info(hok.launcher.cat.common, TAG + ": splash screen exited");
    }

    /** Pauses the video and ends it as not completed, so the flow goes on without it. */
    public void onStop() {
        splashVideoManager.pause();
        splashVideoManager.release();
    }

    /** Stops the tasks and the video and lets go of the events. */
    public void onDestroy() {
        stopAllTasks();
        splashVideoManager.release();
        EventBus bus = EventBus.getInstance();
        bus.unsubscribe("EventProgressUpdate", onProgress);
        bus.unsubscribe("EventUnzipTaskError", onError);
        bus.unsubscribe("EventUpdateTaskError", onError);
        bus.unsubscribe("EventUnzipTaskComplete", onUnzipDone);
        bus.unsubscribe("EventShowUpdateTips", onUpdateTips);
        bus.unsubscribe("EventShouldLoadUnity", onLoadUnity);
    }

    /** onDestroy, and the overlay removed. */
    public void destroyAll() {
        onDestroy();
        removeOverlay();
        activity = null;
    }

    private void show(int containerId, Fragment fragment) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
}
