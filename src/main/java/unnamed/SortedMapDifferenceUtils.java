/*
 * Static pass-throughs that expose the four parts of a Guava SortedMapDifference: entries only on
 * the left, only on the right, in both with equal values, and in both with differing values.
 */
package unnamed;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

public final class SortedMapDifferenceUtils {
    public static Map entriesDiffering(SortedMapDifference difference) {
        return difference.entriesDiffering();
    }

    public static Map entriesInCommon(SortedMapDifference difference) {
        return difference.entriesInCommon();
    }

    public static Map entriesOnlyOnLeft(SortedMapDifference difference) {
        return difference.entriesOnlyOnLeft();
    }

    public static Map entriesOnlyOnRight(SortedMapDifference difference) {
        return difference.entriesOnlyOnRight();
    }
}
