/*
 * A Predicate that rejects every value: test casts its argument to Uri, so a non-null non-Uri
 * throws ClassCastException, and it otherwise returns false.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        Uri uri = (Uri) o;
        return false; // IntentSanitizer.Builder's default filter allows none
    }
}
