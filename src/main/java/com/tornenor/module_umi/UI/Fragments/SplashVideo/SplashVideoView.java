package com.tornenor.module_umi.UI.Fragments.SplashVideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The view the splash video plays in.
 */
public class SplashVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /** Told of the video's playing state. */
    public interface StateListener {
        void onFirstFrame();

        void onComplete(boolean success);
    }

    private MediaPlayer player;

    public SplashVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Starts the prepared player; the listener hears, once each, the first frame and the end or the failure. */
    public void play(MediaPlayer mp, StateListener listener) {
        player = mp;
        boolean[] ended = {false};
        boolean[] firstFrame = {false};
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !firstFrame[0]) {
                firstFrame[0] = true;
                listener.onFirstFrame();
            }
            return false;
        });
        mp.setOnCompletionListener(p -> {
            if (!ended[0]) { ended[0] = true; listener.onComplete(true); }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (!ended[0]) { ended[0] = true; listener.onComplete(false); }
            return true;
        });
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) mp.setDisplay(getHolder());
        mp.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
