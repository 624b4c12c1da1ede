package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringKeyPredicate implements Predicate {
    @Override
    public Predicate a(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        // Input must be a String or null; any other type throws ClassCastException.
        return IntentSanitizer.Builder.k((String) o);
    }
}
