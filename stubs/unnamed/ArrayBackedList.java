// Stand-in for the RTSP client library's array-backed immutable list (package unnamed), written from its callers.
package unnamed;

public final class ArrayBackedList extends ImmutableList {

    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0]);

    private final Object[] items;

    ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
