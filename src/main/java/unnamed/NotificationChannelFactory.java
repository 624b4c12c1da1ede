/*
 * Builds a NotificationChannel by passing the id, display name and importance unchanged to its
 * constructor.
 */
package unnamed;

import android.app.NotificationChannel;

/**
 * Creates a {@link NotificationChannel}.
 */
public final class NotificationChannelFactory {
  public static NotificationChannel create(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
