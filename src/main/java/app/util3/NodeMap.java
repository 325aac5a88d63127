/*
 * Holds a key-to-collection map and a running total of all values. The constructor sums the
 * collection sizes once, so later changes must adjust size themselves.
 */
package app.util3;

import java.util.Collection;
import java.util.Map;

/**
 * A multimap's store: each key maps to the collection of its values, and size counts all values.
 */
public final class NodeMap {
    public final Map map;
    public int size;

    public NodeMap(Map map) {
        this.map = map;
        for (Object values : map.values()) {
            size += ((Collection) values).size();
        }
    }
}
