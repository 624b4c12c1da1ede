/*
 * Wraps the Notification.Action.Builder constructor, so an action builder can be made from an
 * icon, a title and a pending intent.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class NotificationActionFactory {
    public static Notification.Action.Builder create(Icon icon, CharSequence title, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, title, pendingIntent);
    }
}
