package com.tornenor.module_umi.UI.Manager;

import android.view.ViewGroup;

import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.MediaPlayerPreloader;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashVideoView;
import com.tornenor.module_umi.Utils.SystemUtils;

/**
 * Plays the launcher's splash video over the overlay.
 */
public class SplashVideoManager {

    /** Told when the splash video shows its first frame and when it ends. */
    public interface Callback {
        void onFirstFrame();

        void onComplete(boolean success);
    }

    private ViewGroup container;
    private SplashVideoView videoView;
    private Callback callback;
    private boolean done;

    /**
     * Plays the preloaded player in container. The callback's onComplete comes once: true when the
     * video ended or is skipped, false when there is no player, playing fails or it is released first.
     */
    public void play(ViewGroup container, Callback callback) {
        this.container = container;
        this.callback = callback;
        if (SystemUtils.shouldSkipVideo()) {
            ReportHelper.getInstance().report(ReportEvents.FLOW_SPLASH_SKIP);
            container.post(() -> finish(true));
            return;
        }
        ReportHelper.getInstance().report(ReportEvents.FLOW_SPLASH_PLAY);
        MediaPlayerPreloader.whenReady(mp -> {
            if (done) return;
            if (mp == null) {
                ReportHelper.getInstance().report(ReportEvents.ERR_SPLASH, ReportEvents.P_REASON, "no player");
                finish(false);
                return;
            }
            videoView = new SplashVideoView(container.getContext());
            container.addView(videoView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.play(mp, new SplashVideoView.StateListener() {
                @Override
                public void onFirstFrame() {
                    if (!done) SplashVideoManager.this.callback.onFirstFrame();
                }

                @Override
                public void onComplete(boolean success) {
                    finish(success);
                }
            });
        });
    }

    public void pause() {
        if (videoView != null) videoView.pause();
    }

    /** Removes the video view; a video still playing ends as not completed. Before play, nothing. */
    public void release() {
        if (callback != null) finish(false);
    }

    private void finish(boolean success) {
        if (done) return;
        done = true;
        removeView();
        ReportHelper.getInstance().report(ReportEvents.FLOW_SPLASH_COMPLETE, ReportEvents.P_SUCCESS, success);
        callback.onComplete(success);
    }

    private void removeView() {
        if (videoView != null && container != null) container.removeView(videoView);
        videoView = null;
    }
}
