// Stand-in for the RTSP client library's unsupported-transport exception (package unnamed), written from its callers.
package unnamed;

public final class UnsupportedTransportException extends RtspException {

    public UnsupportedTransportException(String message) {
        super(message);
    }
}
