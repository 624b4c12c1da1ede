/*
 * Writes the given display-cutout mode straight into the window layout params, without checking
 * the value first.
 */
package unnamed;

import android.view.WindowManager;

public final class LayoutParamsHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
