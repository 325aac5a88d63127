/*
 * Pairs the NodeMap that owns the shared size with the map this view covers, which may be
 * nodes.map itself.
 */
package app.util3;

import java.util.Map;

/**
 * The key-to-collection view of a NodeMap, over all of its keys or a part of them (map).
 */
public final class OwnerMap {
    public final NodeMap nodes;
    public final Map map;

    public OwnerMap(NodeMap nodes, Map map) {
        this.nodes = nodes;
        this.map = map;
    }
}
