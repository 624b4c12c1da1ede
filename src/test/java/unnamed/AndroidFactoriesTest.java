/*
 * Checks that the small factories and setters in unnamed produce objects carrying the values they
 * were given, using Robolectric for the framework types. A messaging style with two kinds of
 * sender is attached to a notification on a new channel. Layout params receive a cutout mode and a
 * display mode id, and window insets survive a copy. A reverse-ordered queue and a loop exception
 * keep their inputs. Finally a plain ArrayAdapter is checked and cast as a themed spinner adapter,
 * and a content receiver hands back the payload it gets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Person;
import android.content.ClipData;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.core.view.ContentInfoCompat;

import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidFactoriesTest {

  @Test public void factoriesBuildWhatTheyName() {
    Application app = RuntimeEnvironment.getApplication();
    Notification.MessagingStyle style = PersonMessagingStyleFactory.create(new Person.Builder().setName("me").build())
        .addMessage(CharSequenceMessageFactory.create("hi", 1L, "bob"))
        .addMessage(PersonMessageFactory.create("yo", 2L, new Person.Builder().setName("ann").build()));
    Notification n = NotificationBuilderFactory.create(app,
        NotificationChannelFactory.create("c1", "Chat", NotificationManager.IMPORTANCE_HIGH).getId())
        .setSmallIcon(android.R.drawable.ic_dialog_info).setStyle(style).build();
    assertEquals("c1", n.getChannelId());
    // Index 1 is the second message, the one added through PersonMessageFactory with a Person
    // sender.
    assertEquals("ann", style.getMessages().get(1).getSenderPerson().getName());

    WindowManager.LayoutParams p = new WindowManager.LayoutParams();
    LayoutParamsHelper.setLayoutInDisplayCutoutMode(p, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    LayoutParamsDisplayModeSetter.setPreferredDisplayModeId(p, 2);
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, p.layoutInDisplayCutoutMode);
    assertEquals(2, p.preferredDisplayModeId);

    WindowInsets insets = WindowInsetsBuilderFactory.newBuilder()
        .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build();
    // The copy built from the original must equal it, so the 24-pixel top status-bar inset
    // survives copying.
    assertEquals(insets, WindowInsetsBuilderCopier.newBuilderFrom(insets).build());

    PriorityQueue<Integer> queue = PriorityQueueFactory.create(Comparator.reverseOrder());
    queue.addAll(List.of(1, 3, 2));
    // Reverse order puts 3 at the head of 1, 3, 2.
    assertEquals(3, (int) queue.peek());
    assertEquals("/a", FileSystemLoopExceptionFactory.create("/a").getFile());

    ArrayAdapter<String> adapter = new ArrayAdapter<>(app, android.R.layout.simple_spinner_item);
    assertTrue(ThemedSpinnerAdapterCheck.isThemedSpinnerAdapter(adapter));
    ThemedSpinnerAdapterThemeSetter.setDropDownTheme(ThemedSpinnerAdapterCast.cast(adapter), app.getTheme());
    // assertSame requires the very theme object set above, not merely an equal one.
    assertSame(app.getTheme(), ThemedSpinnerAdapterThemes.getDropDownTheme(adapter));

    ContentInfoCompat payload = new ContentInfoCompat.Builder(ClipData.newPlainText("l", "x"),
        ContentInfoCompat.SOURCE_CLIPBOARD).build();
    // The receiver must return the same payload instance, neither a copy nor a remainder.
    assertSame(payload, new ContentReceiverViewBehavior().onReceiveContent(payload));
  }
}
