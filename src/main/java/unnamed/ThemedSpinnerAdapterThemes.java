/*
 * Returns the drop-down view theme that a themed spinner adapter currently holds.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

public final class ThemedSpinnerAdapterThemes {

  public static Resources.Theme getDropDownTheme(ThemedSpinnerAdapter adapter) {
    return adapter.getDropDownViewTheme();
  }

}
