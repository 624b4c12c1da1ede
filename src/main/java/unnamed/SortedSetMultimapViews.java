/*
 * Static wrappers over get, removeAll and replaceValues of a sorted-set multimap; each is offered
 * twice, with a Collection or a Set return type, and both variants make the same call.
 */
package unnamed;

import com.google.common.collect.SortedSetMultimap;

import java.util.Collection;
import java.util.Set;

public final class SortedSetMultimapViews {

  public static Collection getValues(SortedSetMultimap m, Object k) {
    return m.get(k);
  }

  public static Set getValueSet(SortedSetMultimap m, Object k) {
    return m.get(k);
  }

  /**
   * removeAll returns the values that were mapped to k; a key that has no values gives an empty
   * result.
   */
  public static Collection removeValues(SortedSetMultimap m, Object k) {
    return m.removeAll(k);
  }

  public static Set removeValueSet(SortedSetMultimap m, Object k) {
    return m.removeAll(k);
  }

  public static Collection replaceValues(SortedSetMultimap m, Object k, Iterable vs) {
    return m.replaceValues(k, vs);
  }

  public static Set replaceValueSet(SortedSetMultimap m, Object k, Iterable vs) {
    return m.replaceValues(k, vs);
  }

}
