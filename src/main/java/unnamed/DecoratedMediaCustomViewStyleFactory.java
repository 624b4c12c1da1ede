/*
 * Returns a new Notification.DecoratedMediaCustomViewStyle each time, created without a
 * notification builder.
 */
package unnamed;

import android.app.Notification;

public final class DecoratedMediaCustomViewStyleFactory {
    public static Notification.DecoratedMediaCustomViewStyle create() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }
}
