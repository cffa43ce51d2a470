// Stand-in for the RTSP client library's message sender / response (package unnamed), written from its callers.
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * As a session's sender: attachment is the RtspSession, number the next CSeq. As a response:
 * number is the status code, headers its headers, attachment its body.
 */
public final class RtspMessage {

    /** Headers buildRequest sets itself, so a retry does not copy them. */
    private static final List<String> BUILT_HEADERS = Arrays.asList("CSeq", "User-Agent", "Session", "Authorization");

    public final RtspHeaders headers;
    public int number;
    public Object attachment;
    private PendingRequest lastRequest;

    RtspMessage(RtspSession owner) {
        headers = null;
        attachment = owner;
    }

    public RtspMessage(int statusCode, RtspHeaders headers, String body) {
        this.number = statusCode;
        this.headers = headers;
        this.attachment = body;
    }

    /** A request with the next CSeq, an Authorization answering the stored challenge, then extraHeaders. */
    public PendingRequest buildRequest(int method, String sessionId, Map<String, String> extraHeaders, Uri uri) {
        RtspSession session = (RtspSession) attachment;
        HeaderBuilder builder = new HeaderBuilder(session.userAgent, sessionId, number++);
        if (session.authInfo != null && session.credentials != null) {
            builder.add("Authorization", session.authInfo.authorization(session.credentials, method, target(uri)));
        }
        extraHeaders.forEach(builder::add);
        return new PendingRequest(method, new RtspHeaders(builder), uri);
    }

    /** Files the request under its CSeq and writes it: request line, headers, empty line, empty body. */
    public void sendRequest(PendingRequest request) {
        RtspSession session = (RtspSession) attachment;
        session.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        LinesBuilder lines = new LinesBuilder(8);
        lines.add(RtspParser.methodName(request.method) + " " + target(request.uri) + " RTSP/1.0");
        request.headers.entries.backingMap.forEach((name, values) -> values.forEach(value -> lines.add(name + ": " + value)));
        session.writer.send(lines.add("").add("").build());
        lastRequest = request;
    }

    /** Sends the last request again with a new CSeq (and the session's current authorization). */
    public void retryLastRequest() {
        Map<String, String> extraHeaders = new LinkedHashMap<>();
        lastRequest.headers.entries.backingMap.forEach((name, values) -> {
            if (!BUILT_HEADERS.contains(name)) {
                extraHeaders.put(name, (String) values.get(0));
            }
        });
        sendRequest(buildRequest(lastRequest.method, ((RtspSession) attachment).sessionId, extraHeaders, lastRequest.uri));
    }

    /** The URI as a request names it: without user info. */
    private static String target(Uri uri) {
        String userInfo = uri.getEncodedUserInfo();
        return userInfo == null ? uri.toString() : uri.toString().replace(userInfo + "@", "");
    }
}
