/*
 * A Predicate that never matches: test casts its argument to ClipData, so a non-null object of
 * another type throws ClassCastException, and then returns false.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClipDataPredicate implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        ClipData clipData = (ClipData) o;
        return false; // IntentSanitizer.Builder's default filter allows none
    }
}
