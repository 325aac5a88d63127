/*
 * A Set view of entries backed by an OwnerMap. Lookups go through owner.map's entry set, iteration
 * goes through EntryIterator, and removal goes through owner.nodes, whose element count it keeps
 * updated.
 */
package app.util3;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class EntrySetView extends AbstractEntrySetView {
    public final OwnerMap owner;

    public EntrySetView(OwnerMap ownerMap) {
        super();
        this.owner = ownerMap;
    }

    @Override
    public final boolean contains(@CheckForNull Object entry) {
        Collection baseMap = this.owner.map.entrySet();
        Objects.requireNonNull(baseMap);
        try {
            return baseMap.contains(entry);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.owner);
    }

    @Override
    public final boolean remove(@CheckForNull Object entry) {
        // Only entries that contains accepts are removed. After that, removal is by key alone, and
        // true is returned even when the backing map yields nothing.
        if (!contains(entry)) {
            return false;
        }
        Objects.requireNonNull((Map.Entry) entry);
        NodeMap nodeMap = this.owner.nodes;
        Object key = ((Map.Entry) entry).getKey();
        Map backingMap = nodeMap.map;
        Objects.requireNonNull(backingMap);
        Object removedCollection;
        try {
            removedCollection = backingMap.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            removedCollection = null;
        }
        Collection nestedCollection = (Collection) removedCollection;
        // Clears the removed collection and subtracts its size. For example, removing a key whose
        // collection holds 3 elements lowers nodeMap.size by 3.
        if (nestedCollection != null) {
            int size = nestedCollection.size();
            nestedCollection.clear();
            nodeMap.size -= size;
        }
        return true;
    }
}
