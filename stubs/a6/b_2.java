// Stand-in for Play Billing's internal array-backed immutable list (a6.b_2); g is the empty list.
package a6;

public final class b_2<E> extends t_2<E> {

    public static final t_2 g = new b_2<>(new Object[0]);

    private final Object[] items;

    b_2(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
