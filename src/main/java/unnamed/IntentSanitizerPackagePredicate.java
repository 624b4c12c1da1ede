/*
 * Predicate over ComponentName that returns true for any input; when it is the first side of or,
 * testOr stops there and the other predicate is never evaluated.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPackagePredicate implements Predicate<ComponentName> {

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  @Override public final boolean test(ComponentName s) {
    // Allows every component, whatever s.
    return true;
  }

}
