/*
 * A Predicate whose test returns false for any object, including null, without inspecting it.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ObjectPredicate implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        return false;
    }
}
