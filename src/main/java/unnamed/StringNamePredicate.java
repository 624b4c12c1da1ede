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
        // IntentSanitizer.Builder's default filter: allows no String, whatever the input.
        return false;
    }
}
