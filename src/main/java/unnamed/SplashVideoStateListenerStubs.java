/*
 * Both methods take a splash video state listener and return without acting; attachWithDelay
 * ignores its delay argument as well.
 */
package unnamed;

import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashVideoView;

/**
 * No-op stubs for {@link SplashVideoView.StateListener}.
 */
public final class SplashVideoStateListenerStubs {

  public static void attach(SplashVideoView.StateListener listener) {
  }

  public static void attachWithDelay(SplashVideoView.StateListener listener, long delayMs) {
  }

}
