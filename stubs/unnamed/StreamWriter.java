// Stand-in for a library's stream writer (package unnamed), written from TaskDispatcher kind 22.
package unnamed;

import java.io.OutputStream;
import java.util.List;

public class StreamWriter {

    /** Handed in by the writer's user: told of a message whose bytes could not be written. */
    public interface Listener {
        void onSendingFailed(List<?> message, Exception error);
    }

    public final OutputStream output;
    public final Listener listener;

    public StreamWriter(OutputStream output, Listener listener) {
        this.output = output;
        this.listener = listener;
    }
}
