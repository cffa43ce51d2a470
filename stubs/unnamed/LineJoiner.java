// Stand-in for the RTSP client library's string joiner (package unnamed), written from its callers.
package unnamed;

import java.util.List;
import java.util.stream.Collectors;

public final class LineJoiner {

    private final String separator;

    public LineJoiner(String separator) {
        this.separator = separator;
    }

    public String join(List<?> parts) {
        return parts.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
