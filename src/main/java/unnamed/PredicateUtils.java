package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * Helpers for {@link Predicate} composition.
 */
public final class PredicateUtils {

  public static <T> Predicate<T> or(Predicate<T> first, Predicate<T> second) {
    // Fails fast on a null second predicate; first is not checked here.
    Objects.requireNonNull(second);
    return new OrPredicate<>(first, second);
  }

  public static <T> Predicate<T> and(Predicate<T> first, Predicate<T> second) {
    // Same null check as or; short-circuit and: second runs only when first returns true.
    Objects.requireNonNull(second);
    return t -> first.test(t) && second.test(t);
  }

  @SuppressWarnings("unchecked")
  public static <T> boolean testOr(Predicate<T> first, Predicate<? super T> second, T t) {
    // Short-circuit or: second runs only when first returns false.
    return first.test(t) || second.test(t);
  }

}
