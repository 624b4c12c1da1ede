package unnamed;

import android.app.Notification;
import android.app.Person;

/**
 * Creates a {@link Notification.MessagingStyle} for the given {@link Person}.
 */
public final class PersonMessagingStyleFactory {
  /**
   * Wraps the MessagingStyle constructor that takes a Person as the user.
   */
  public static Notification.MessagingStyle create(Person user) {
    return new Notification.MessagingStyle(user);
  }
}
