/*
 * Predicate over ComponentName that matches only a component equal to the stored value; or
 * delegates to PredicateUtils.or, which wraps both in an OrPredicate.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNameEqualsPredicate implements Predicate<ComponentName> {

  public final ComponentName value;

  public ComponentNameEqualsPredicate(ComponentName value) {
    this.value = value;
  }

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  /**
   * A null s gives false because the call is value.equals(s).
   */
  @Override public final boolean test(ComponentName s) {
    return value.equals(s);
  }

}
