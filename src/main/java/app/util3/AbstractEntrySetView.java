package app.util3;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Base of the entry-set views; the size is the number of entries the view's iterator walks.
 */
public abstract class AbstractEntrySetView extends AbstractSet {
    public AbstractEntrySetView() {
        super();
    }

    @Override
    public int size() {
        int size = 0;
        for (Iterator it = iterator(); it.hasNext(); it.next()) {
            size++;
        }
        return size;
    }
}
