/*
 * Writes the given preferred display mode id straight into the window layout params.
 */
package unnamed;

import android.view.WindowManager;

public final class LayoutParamsDisplayModeSetter {

  public static void setPreferredDisplayModeId(WindowManager.LayoutParams p, int id) {
    p.preferredDisplayModeId = id;
  }

}
