/*
 * Both methods take a splash video manager callback and return at once, so calling them has no
 * effect.
 */
package unnamed;

import com.tornenor.module_umi.UI.Manager.SplashVideoManager;

/**
 * No-op stubs for {@link SplashVideoManager.Callback}.
 */
public final class SplashVideoCallbackStubs {

  public static void attach(SplashVideoManager.Callback callback) {
  }

  public static void detach(SplashVideoManager.Callback callback) {
  }

}
