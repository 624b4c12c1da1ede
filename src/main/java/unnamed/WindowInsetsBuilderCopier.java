/*
 * Starts a WindowInsets.Builder whose values are copied from the given insets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilderCopier {
    public static WindowInsets.Builder newBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
