/*
 * A Predicate that rejects everything: its test casts the argument to String, so a non-null
 * non-String throws, and then returns false.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringNamePredicate implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        String s = (String) o;
        return false; // IntentSanitizer.Builder's default filter allows none
    }
}
