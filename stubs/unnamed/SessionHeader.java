// Stand-in for the RTSP client library's parsed Session header (package unnamed), written from its callers.
package unnamed;

public final class SessionHeader {

    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
