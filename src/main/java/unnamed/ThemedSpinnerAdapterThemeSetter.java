/*
 * Sets the theme that a themed spinner adapter uses for its drop-down views.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

public final class ThemedSpinnerAdapterThemeSetter {

  public static void setDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme theme) {
    adapter.setDropDownViewTheme(theme);
  }

}
