// Stand-in for the RTSP client library's session listener, handed in by its user (package unnamed), written from its callers.
package unnamed;

public interface SessionListener {

    void onSessionFailed(String message, Throwable cause);

    /** The reply to DESCRIBE: its headers and the parsed session description. */
    void onSessionDescribed(RtspHeaders headers, SdpParser.Description description);
}
