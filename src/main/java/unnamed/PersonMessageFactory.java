package unnamed;

import android.app.Notification;
import android.app.Person;

/**
 * Creates a {@link Notification.MessagingStyle.Message} with an explicit {@link Person} sender.
 */
public final class PersonMessageFactory {
  /**
   * Wraps the Message constructor with a Person sender; arguments pass through unchanged.
   */
  public static Notification.MessagingStyle.Message create(CharSequence text, long timestamp, Person person) {
    return new Notification.MessagingStyle.Message(text, timestamp, person);
  }
}
