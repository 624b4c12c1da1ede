/*
 * Predicate that is true when either stored predicate is true; second is tested only when first
 * returns false.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class OrPredicate<T> implements Predicate<T> {

  public final Predicate<T> first;

  public final Predicate<T> second;

  public OrPredicate(Predicate<T> first, Predicate<T> second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Chaining nests predicates, so a.or(b).or(c) tests a, then b, then c.
   */
  @Override public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  @Override public final boolean test(T t) {
    return PredicateUtils.testOr(first, second, t);
  }

}
