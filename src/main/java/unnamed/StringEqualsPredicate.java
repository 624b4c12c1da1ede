/*
 * Predicate that matches strings equal to a stored value, case-sensitively; a null input tests
 * false because value.equals is called.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate<String> {

  public final String value;

  public StringEqualsPredicate(String value) {
    this.value = value;
  }

  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  @Override public final boolean test(String s) {
    return value.equals(s);
  }

}
