package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredicatesTest {

  @Test public void sanitizerKeepsOnlyWhatThePredicatesAllow() {
    IntentSanitizer sanitizer = new IntentSanitizer.Builder()
        .allowComponent(new IntentSanitizerComponentPredicate("com.good")
            .or(new ComponentNameEqualsPredicate(new ComponentName("com.other", "com.other.A"))))
        .allowData(new IntentSanitizerUriPredicate("media"))
        .allowExtra("n", new IntentSanitizerClassPredicate(Integer.class, new IntentSanitizerObjectPredicate()))
        .build();
    Intent good = sanitizer.sanitizeByFiltering(new Intent(null, Uri.parse("content://media/1"))
        .setComponent(new ComponentName("com.good", "com.good.Main")).putExtra("n", 5));
    assertEquals("com.good/.Main", good.getComponent().flattenToShortString());
    assertEquals("content://media/1", good.getDataString());
    assertEquals(5, good.getIntExtra("n", 0));
    Intent bad = sanitizer.sanitizeByFiltering(new Intent(null, Uri.parse("content://evil/1"))
        .setComponent(new ComponentName("com.bad", "com.bad.X")).putExtra("n", "5"));
    assertEquals("android", bad.getComponent().getPackageName());
    assertNull(bad.getData());
    assertFalse(bad.hasExtra("n"));
    assertTrue(sanitizer.sanitizeByFiltering(new Intent().setComponent(new ComponentName("com.other", "com.other.A")))
        .getComponent().getClassName().equals("com.other.A"));
  }

  @Test public void orAndShortCircuit() {
    Predicate<String> boom = s -> {
      throw new AssertionError("second predicate ran");
    };
    assertTrue(PredicateUtils.or(new StringEqualsPredicate("a"), boom).test("a"));
    assertFalse(new StringKeyPredicate().and(boom).test("a"));
    assertTrue(new StringEqualsPredicate("a").or(new StringEqualsPredicate("b")).test("b"));
    assertTrue(PredicateUtils.and(new StringEqualsPredicate("b"), new StringEqualsPredicate("b")).test("b"));
  }

  @Test public void defaultFiltersAllowNoneAndRefuseAWrongType() {
    assertFalse(new ClipDataPredicate().test(null));
    assertThrows(ClassCastException.class, () -> new ClipDataPredicate().test("x"));
  }
}
