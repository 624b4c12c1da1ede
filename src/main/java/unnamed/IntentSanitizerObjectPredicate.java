/*
 * Predicate that accepts every object, null included; in an or built from it, the second predicate
 * never runs because testOr short-circuits.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerObjectPredicate implements Predicate<Object> {

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  @Override public final boolean test(Object s) {
    return true;
  }

}
