// Stand-in for the RTSP client library's session exception (package unnamed), written from its callers.
package unnamed;

import java.io.IOException;

public class RtspException extends IOException {

    public RtspException(String message) {
        super(message);
    }

    public RtspException(Throwable cause) {
        super(cause);
    }
}
