package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringValuePredicate implements Predicate {
    @Override
    public Predicate a(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        // Input must be a String or null; other types throw ClassCastException.
        return IntentSanitizer.Builder.p((String) o);
    }
}
