/*
 * Static pass-throughs to a Guava SetMultimap that type its set-valued results as plain
 * Collection. Both removeAll and replaceValues change the multimap and return the values the key
 * held before.
 */
package unnamed;

import com.google.common.collect.SetMultimap;

import java.util.Collection;

public final class SetMultimapUtils {
    public static Collection entries(SetMultimap multimap) {
        return multimap.entries();
    }

    public static Collection get(SetMultimap multimap, Object key) {
        return multimap.get(key);
    }

    public static Collection removeAll(SetMultimap multimap, Object key) {
        return multimap.removeAll(key);
    }

    public static Collection replaceValues(SetMultimap multimap, Object key, Iterable iterable) {
        return multimap.replaceValues(key, iterable);
    }
}
