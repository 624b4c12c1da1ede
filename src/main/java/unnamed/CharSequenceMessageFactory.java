package unnamed;

import android.app.Notification;

/**
 * Creates a {@link Notification.MessagingStyle.Message} with a {@link CharSequence} sender.
 */
public final class CharSequenceMessageFactory {
  /**
   * Wraps the Message constructor with a plain sender name; arguments pass through unchanged.
   */
  public static Notification.MessagingStyle.Message create(CharSequence text, long timestamp, CharSequence sender) {
    return new Notification.MessagingStyle.Message(text, timestamp, sender);
  }
}
