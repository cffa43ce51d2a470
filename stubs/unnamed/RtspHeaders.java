// Stand-in for the RTSP client library's message headers (package unnamed), written from its callers.
package unnamed;

public final class RtspHeaders {

    private static final String[] KNOWN_NAMES = {
        "Accept", "Authorization", "CSeq", "Content-Length", "Content-Type", "Location", "Public",
        "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"
    };

    public final HeaderMultimap entries;

    public RtspHeaders(HeaderBuilder builder) {
        entries = new HeaderMultimap(builder.values);
    }

    /** The first value of the header, or null. */
    public String value(String name) {
        ImmutableList values = entries.get(canonicalName(name));
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /** The usual spelling of a known header name, matched ignoring case; other names as given. */
    public static String canonicalName(String name) {
        for (String known : KNOWN_NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
