// Stand-in for the RTSP client library's request message (package unnamed), written from its callers.
package unnamed;

import android.net.Uri;

public final class PendingRequest {

    public final int method;
    public final RtspHeaders headers;
    public final Uri uri;

    public PendingRequest(int method, RtspHeaders headers, Uri uri) {
        this.method = method;
        this.headers = headers;
        this.uri = uri;
    }
}
