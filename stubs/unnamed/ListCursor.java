// Stand-in for the RTSP client library's read-only list iterator (package unnamed), written from its callers.
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListCursor implements Iterator<Object> {

    private final List<?> list;
    private int index;

    public ListCursor(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
