/*
 * Each call returns a new, unconfigured WifiNetworkSpecifier.Builder, so callers never share
 * builder state.
 */
package unnamed;

import android.net.wifi.WifiNetworkSpecifier;

/**
 * Creates a new {@link WifiNetworkSpecifier.Builder}.
 */
public final class WifiNetworkSpecifierBuilderFactory {
  public static WifiNetworkSpecifier.Builder create() {
    return new WifiNetworkSpecifier.Builder();
  }
}
