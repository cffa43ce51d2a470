// Stand-in for a library worker keeping its latest result (package unnamed), handed in to TaskDispatcher kind 2.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResultWorker {
    public final AtomicReference<Object> latestResult = new AtomicReference<>();
    public Object state;

    public abstract Object compute(EventRelay relay, Object state, int flags);
}
