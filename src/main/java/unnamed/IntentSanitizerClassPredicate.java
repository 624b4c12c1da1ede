package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerClassPredicate implements Predicate<Object> {

  public final Predicate predicate;

  public final Class type;

  /**
   * Argument order is type, then predicate; both pass unchanged to the static check.
   */
  public IntentSanitizerClassPredicate(Class type, Predicate predicate) {
    this.type = type;
    this.predicate = predicate;
  }

  @Override public Predicate or(Predicate other) {
    return PredicateUtils.or(this, other);
  }

  @Override public final boolean test(Object s) {
    // True when s is a type and predicate allows it, cast to type.
    return type.isInstance(s) && predicate.test(type.cast(s));
  }

}
