// Stand-in for the RTSP client library's Range header (package unnamed), written from its callers.
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspRange {

    /** From the start, to the end. */
    public static final RtspRange DEFAULT = new RtspRange(0);
    private static final Pattern NPT = Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-(?:\\d+(?:\\.\\d+)?)?");

    public final long startMs;

    private RtspRange(long startMs) {
        this.startMs = startMs;
    }

    /** A normal-play-time range such as "npt=12.5-" or "npt=now-"; "now" counts as 0. */
    public static RtspRange parse(String value) throws MalformedDataException {
        Matcher matcher = NPT.matcher(value.trim());
        if (!matcher.matches()) {
            throw MalformedDataException.create("Invalid Range header " + value, null);
        }
        String start = matcher.group(1);
        return new RtspRange(start.equals("now") ? 0 : Math.round(Double.parseDouble(start) * 1000));
    }
}
