/*
 * A Predicate that rejects every value: test casts its argument to ComponentName, so a non-null
 * object of another type throws ClassCastException, and then returns false.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        ComponentName componentName = (ComponentName) o;
        return false; // IntentSanitizer.Builder's default filter allows none
    }
}
