// Stand-in for Play Billing's internal immutable list (a6.t_2): a read-only List; d is its shared
// empty iterator.
package a6;

import java.util.AbstractList;

public abstract class t_2<E> extends AbstractList<E> {

    public static final r_2 d = new r_2();
}
