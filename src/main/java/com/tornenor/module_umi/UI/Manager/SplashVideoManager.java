package com.tornenor.module_umi.UI.Manager;

/**
 * Plays the launcher's splash video over the overlay.
 */
public class SplashVideoManager {

    /** Told when the splash video shows its first frame and when it ends. */
    public interface Callback {
        void onFirstFrame();

        void onComplete(boolean success);
    }
}
