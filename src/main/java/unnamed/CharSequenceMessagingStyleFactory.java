package unnamed;

import android.app.Notification;

/**
 * Creates a {@link Notification.MessagingStyle} for the given {@link CharSequence} user name.
 */
public final class CharSequenceMessagingStyleFactory {
  /**
   * Wraps the MessagingStyle constructor that takes a plain name as the user.
   */
  public static Notification.MessagingStyle create(CharSequence user) {
    return new Notification.MessagingStyle(user);
  }
}
