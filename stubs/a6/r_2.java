// Stand-in for Play Billing's internal empty list iterator (a6.r_2), the type of a6.t_2.d.
package a6;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class r_2 implements Iterator<Object> {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
