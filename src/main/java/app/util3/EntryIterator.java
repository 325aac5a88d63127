package app.util3;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the owner's key-to-collection entries; remove() drops the current key and takes its
 * values off the store's total size.
 */
public final class EntryIterator implements Iterator {
    private final OwnerMap owner;
    private final Iterator entries;
    private Collection current;

    public EntryIterator(OwnerMap owner) {
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        current = (Collection) entry.getValue();
        return entry;
    }

    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException("next() has not returned an entry to remove");
        }
        entries.remove();
        owner.nodes.size -= current.size();
        current.clear();
        current = null;
    }
}
