// Stand-in for the RTSP client library's header builder (package unnamed), written from its callers.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HeaderBuilder {

    final LinkedHashMap<String, List<Object>> values;

    public HeaderBuilder(int expectedSize) {
        values = new LinkedHashMap<>(expectedSize);
    }

    /** The headers every message of a session carries. */
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        this(4);
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.computeIfAbsent(RtspHeaders.canonicalName(name.trim()), key -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines. */
    public HeaderBuilder addLines(List<?> lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            Checks.checkArgument(colon > 0);
            add(text.substring(0, colon), text.substring(colon + 1));
        }
        return this;
    }
}
