/*
 * Drives each view or accessor helper against a live Guava collection and checks both the value
 * returned and the change left behind. The calls run in sequence on the same multimap, so each
 * assertion depends on the ones before it: replacing b returns its old values, removing a returns
 * what a held, and only b=4 is left. The sorted cases also check ordering, since results print in
 * natural order whatever the insertion order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.TreeBasedTable;
import com.google.common.collect.TreeMultimap;
import com.google.common.collect.TreeMultiset;
import com.google.common.graph.MutableNetwork;
import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.NetworkBuilder;
import com.google.common.graph.ValueGraphBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class GuavaViewsTest {

  @Test public void viewsReadAndChangeTheGuavaCollections() {
    SetMultimap<String, Integer> mm = HashMultimap.create();
    mm.putAll("a", List.of(1, 2));
    mm.put("b", 3);
    assertEquals(Set.of(1, 2), SetMultimapUtils.get(mm, "a"));
    // replaceValues returns the values it removed, {3}, while b now holds 4.
    assertEquals(Set.of(3), SetMultimapUtils.replaceValues(mm, "b", List.of(4)));
    assertEquals(Set.of(1, 2), SetMultimapUtils.removeAll(mm, "a"));
    // After a is removed and b replaced, the single entry left prints as [b=4].
    assertEquals("[b=4]", SetMultimapUtils.entries(mm).toString());

    TreeMultimap<String, Integer> sorted = TreeMultimap.create();
    sorted.putAll("k", List.of(3, 1));
    assertEquals("[1, 3]", SortedSetMultimapViews.getValueSet(sorted, "k").toString());
    // A missing key yields an empty collection rather than null.
    assertTrue(SortedSetMultimapViews.getValues(sorted, "none").isEmpty());
    // Returns the old sorted values 1 and 3 and leaves only 2 under k, which removeValues then
    // returns.
    assertEquals("[1, 3]", SortedSetMultimapViews.replaceValueSet(sorted, "k", List.of(2)).toString());
    assertEquals("[2]", SortedSetMultimapViews.removeValues(sorted, "k").toString());

    TreeBasedTable<String, String, Integer> table = TreeBasedTable.create();
    table.put("r2", "c", 1);
    table.put("r1", "c", 2);
    assertEquals("[r1, r2]", RowSortedTableViews.rowKeys(table).toString());
    // Rows put as r2 then r1 come back sorted by row key.
    assertEquals("{r1={c=2}, r2={c=1}}", RowSortedTableViews.rowMap(table).toString());

    // Key 1 is only on the left, key 3 only on the right, and key 2 is in both with b against c.
    var diff = Maps.difference(new TreeMap<>(Map.of(1, "a", 2, "b")), new TreeMap<>(Map.of(2, "c", 3, "d")));
    assertEquals("{2=(b, c)}", SortedMapDifferenceUtils.entriesDiffering(diff).toString());
    assertEquals("{1=a}", SortedMapDifferenceUtils.entriesOnlyOnLeft(diff).toString());
    assertEquals("{3=d}", SortedMapDifferenceUtils.entriesOnlyOnRight(diff).toString());

    // The duplicate b collapses, and the set keeps sorted order.
    assertEquals("[a, b]", SortedMultisetViews.asSortedSet(TreeMultiset.create(List.of("b", "a", "b"))).toString());

    MutableValueGraph<String, Integer> graph = ValueGraphBuilder.directed().build();
    graph.putEdgeValue("x", "y", 1);
    assertEquals(Set.of("y"), ValueGraphNeighbors.getSuccessors(graph, "x"));
    assertEquals(Set.of("x"), ValueGraphNeighbors.getPredecessors(graph, "y"));
    MutableNetwork<String, String> net = NetworkBuilder.directed().build();
    // A network edge needs its own value, e here; successors and predecessors follow its direction
    // from x to z.
    net.addEdge("x", "z", "e");
    assertEquals(Set.of("z"), NetworkNodes.successors(net, "x"));
    assertEquals(Set.of("x"), NetworkNodes.predecessors(net, "z"));
  }
}
