/*
 * Creates a fresh Notification.DecoratedCustomViewStyle on each call, with no builder attached
 * yet.
 */
package unnamed;

import android.app.Notification;

public final class DecoratedCustomViewStyleFactory {
    public static Notification.DecoratedCustomViewStyle create() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
