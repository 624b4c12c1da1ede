package com.tornenor.module_umi.UI.Fragments.SplashVideo;

/**
 * The view the splash video plays in.
 */
public class SplashVideoView {

    /** Told of the video's playing state. */
    public interface StateListener {
        void onFirstFrame();

        void onComplete(boolean success);
    }
}
