// Stand-in for the RTSP client library's immutable map factory (package unnamed), written from its callers.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderMap {

    /** The first size pairs of keysAndValues (key, value, key, value…), in order; the last argument is unused. */
    public static Map<String, String> of(int size, Object[] keysAndValues, Object unused) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put((String) keysAndValues[2 * i], (String) keysAndValues[2 * i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
