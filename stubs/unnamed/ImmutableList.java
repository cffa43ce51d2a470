// Stand-in for the RTSP client library's immutable list (package unnamed), written from its callers.
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;

/** An immutable list: AbstractList's mutators throw UnsupportedOperationException. */
public abstract class ImmutableList extends AbstractList<Object> {

    public static ImmutableList copyOf(Collection<?> items) {
        return items instanceof ImmutableList ? (ImmutableList) items : new ArrayBackedList(items.toArray());
    }

    @Override
    public Iterator<Object> iterator() {
        return new ListCursor(this);
    }
}
