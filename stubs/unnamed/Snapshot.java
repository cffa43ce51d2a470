// Stand-in for a snapshot-state library's snapshot (package unnamed), written from TaskDispatcher kind 1.
package unnamed;

import java.util.LinkedHashSet;

public class Snapshot {
    public final LinkedHashSet<Object> entries = new LinkedHashSet<>();
}
