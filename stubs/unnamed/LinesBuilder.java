// Stand-in for the RTSP client library's immutable-list builder (package unnamed), written from its callers.
package unnamed;

import java.util.ArrayList;

public final class LinesBuilder {

    private final ArrayList<Object> lines;

    public LinesBuilder(int expectedSize) {
        lines = new ArrayList<>(expectedSize);
    }

    public LinesBuilder add(Object line) {
        lines.add(line);
        return this;
    }

    public ArrayBackedList build() {
        return new ArrayBackedList(lines.toArray());
    }
}
