package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriStringPredicate implements Predicate {
    public final String expected;

    public UriStringPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        // The object must be a Uri, or the cast throws ClassCastException; true when its
        // authority is expected.
        return this.expected.equals(((Uri) o).getAuthority());
    }
}
