// Stand-in for a library's stream writer (package unnamed), written from TaskDispatcher kind 22.
package unnamed;

import java.io.OutputStream;

public class StreamWriter {
    public final OutputStream output;

    public StreamWriter(OutputStream output) {
        this.output = output;
    }
}
