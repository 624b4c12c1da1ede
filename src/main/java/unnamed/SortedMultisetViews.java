/*
 * Both methods return the distinct-element view of a sorted multiset from elementSet, typed either
 * as a Set or as a SortedSet.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class SortedMultisetViews {

  public static Set asSet(SortedMultiset m) {
    return m.elementSet();
  }

  public static SortedSet asSortedSet(SortedMultiset m) {
    return m.elementSet();
  }

}
