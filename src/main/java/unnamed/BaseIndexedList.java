/*
 * Adapts AbstractList to subclasses that supply getCount and removeAt, routing the standard size
 * and remove(int) calls through them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseIndexedList extends AbstractList implements List, IndexedCollection {

    public BaseIndexedList() {
    }

    // The argument is not used.
    public BaseIndexedList(int i) {
    }

    public abstract int getCount();

    public abstract Object removeAt(int index);

    /**
     * Final, so subclasses change index removal only by overriding removeAt.
     */
    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return getCount();
    }
}
