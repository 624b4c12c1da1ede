/*
 * Reports whether an object is a ThemedSpinnerAdapter; a null object gives false.
 */
package unnamed;

import android.widget.ThemedSpinnerAdapter;

public final class ThemedSpinnerAdapterCheck {

  public static boolean isThemedSpinnerAdapter(Object adapter) {
    return (adapter instanceof ThemedSpinnerAdapter);
  }

}
