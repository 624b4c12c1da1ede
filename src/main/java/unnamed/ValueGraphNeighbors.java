package unnamed;

import com.google.common.graph.ValueGraph;

/**
 * Helpers returning the predecessors and successors of a node in a {@link ValueGraph}.
 */
public final class ValueGraphNeighbors {

  /**
   * Throws IllegalArgumentException if node is not in the graph; the result is a set view.
   */
  public static Iterable getPredecessors(ValueGraph graph, Object node) {
    return graph.predecessors(node);
  }

  public static Iterable getSuccessors(ValueGraph graph, Object node) {
    return graph.successors(node);
  }

}
