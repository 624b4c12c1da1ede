/*
 * Casts an object to ThemedSpinnerAdapter and throws ClassCastException for any other non-null
 * type.
 */
package unnamed;

import android.widget.ThemedSpinnerAdapter;

public final class ThemedSpinnerAdapterCast {

  public static ThemedSpinnerAdapter cast(Object adapter) {
    return (ThemedSpinnerAdapter) adapter;
  }

}
