// Stand-in for the RTSP client library's immutable header multimap (package unnamed), written from its callers.
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Header values by canonical name, in the order the names were first added. */
public final class HeaderMultimap {

    public final Backing backingMap = new Backing();

    HeaderMultimap(Map<String, List<Object>> values) {
        values.forEach((name, list) -> backingMap.put(name, ImmutableList.copyOf(list)));
    }

    public ImmutableList get(String name) {
        ImmutableList values = backingMap.get(name);
        return values == null ? ArrayBackedList.EMPTY : values;
    }

    public static final class Backing extends LinkedHashMap<String, ImmutableList> {
        @Override
        public Keys keySet() {
            return new Keys(super.keySet());
        }
    }

    public static final class Keys extends AbstractSet<String> {
        private final Set<String> keys;

        Keys(Set<String> keys) {
            this.keys = keys;
        }

        public Iterator<String> unmodifiableIterator() {
            return Collections.unmodifiableSet(keys).iterator();
        }

        @Override
        public Iterator<String> iterator() {
            return unmodifiableIterator();
        }

        @Override
        public int size() {
            return keys.size();
        }
    }
}
