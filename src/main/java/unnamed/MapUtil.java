package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** Maps built from KeyValue pairs, keeping their order (later keys replace earlier ones). */
public final class MapUtil {
    private MapUtil() {
    }

    public static Map mapOf(KeyValue... pairs) {
        return Collections.unmodifiableMap(mutableMapOf(pairs));
    }

    public static Map mutableMapOf(KeyValue[] pairs) {
        Map map = new LinkedHashMap();
        for (KeyValue pair : pairs) map.put(pair.first, pair.second);
        return map;
    }

    public static Map toMap(List pairs) {
        return mapOf((KeyValue[]) pairs.toArray(new KeyValue[0]));
    }

    /** The value under key; a missing key throws NoSuchElementException. */
    public static Object get(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
