/*
 * Static pass-throughs that return the adjacent nodes of a node in a Guava Network, one direction
 * per method.
 */
package unnamed;

import com.google.common.graph.Network;

public final class NetworkNodes {
    public static Iterable predecessors(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successors(Network network, Object node) {
        return network.successors(node);
    }
}
