/*
 * Drives RtspSession's reply handling without a socket. The test is the session's listener,
 * playback listener and writer, so every line list the session writes lands in sent, and every
 * failure, description or playback start is logged. request sends through session.sender and
 * returns the CSeq it used. receive delivers raw lines as one incoming message through a
 * TaskDispatcher and an EventRelay, both of kind 21. The logs show the method codes: 2 is
 * DESCRIBE, 6 PLAY and 10 SETUP.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspReplyTest implements SessionListener, RtspSession.PlaybackListener, RtspSession.Writer {

    private final List<String> log = new ArrayList<>();
    private final List<List<?>> sent = new ArrayList<>();
    private final RtspSession session = new RtspSession(Uri.parse("rtsp://al:pw@cam/live"), "ua", this, this, this);

    public void onSessionFailed(String message, Throwable cause) {
        log.add(message + (cause == null ? "" : " " + cause.getClass().getSimpleName()));
    }

    public void onSessionDescribed(RtspHeaders headers, SdpParser.Description sdp) {
        log.add(sdp.sessionName + " " + sdp.media.get(0).attributes);
    }

    public void onPlaybackStarted(long startUs, ImmutableList timings) {
        log.add(startUs + " " + timings.size());
    }

    public void onPlaybackPaused() {
    }

    public void send(List<?> lines) {
        sent.add(lines);
    }

    private int request(int method, String... headers) {
        RtspMessage sender = session.sender;
        sender.sendRequest(sender.buildRequest(method, session.sessionId, HeaderMap.of(headers.length / 2, headers, null), session.uri));
        // The sender's counter has already moved past the request, so one less is the CSeq just
        // sent; the first request in a test gets 0.
        return sender.number - 1;
    }

    private void receive(Object... lines) {
        new TaskDispatcher(21, new EventRelay(21, session, null), ImmutableList.copyOf(List.of(lines))).run();
    }

    private List<?> last() {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void setupReplyEstablishesSessionAndNeedsItsHeaders() {
        int cseq = request(10, "Transport", "RTP/AVP/TCP;interleaved=0-1");
        receive("RTSP/1.0 200 OK", "CSeq: " + cseq, "session: A1.b;timeout=30", "Transport: RTP/AVP/TCP", "");
        // A 200 to SETUP sets state 1 and reads the lower-case session header. It turns timeout=30
        // seconds into 30 000 ms and sends PLAY at once with the bare session id.
        assertEquals(1, session.state);
        assertEquals(30_000, session.sessionTimeoutMs);
        assertEquals(List.of("PLAY rtsp://cam/live RTSP/1.0", "CSeq: 1", "User-Agent: ua", "Session: A1.b", "Range: npt=0.000-", "", ""), last());
        receive("RTSP/1.0 200 OK", "CSeq: " + request(10, "Transport", "RTP/AVP"), "Transport: RTP/AVP", "");
        // A later SETUP reply with no Session header fails the session with MalformedDataException
        // text and an RtspException cause.
        assertEquals(List.of("unnamed.MalformedDataException: Missing mandatory session or transport header RtspException"), log);
    }

    @Test
    public void optionsReplyNeedsDescribeInPublicThenDescribeReplyIsParsed() {
        receive("RTSP/1.0 200 OK", "CSeq: " + request(4), "Public: OPTIONS, SETUP, PLAY", "");
        // A reply to request 4 whose Public list lacks DESCRIBE ends the session; once DESCRIBE is
        // listed, DESCRIBE goes out with CSeq 2.
        assertEquals(List.of("DESCRIBE not supported."), log);
        receive("RTSP/1.0 200 OK", "CSeq: " + request(4), "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN, X-VENDOR-PING", "");
        assertEquals(List.of("DESCRIBE rtsp://cam/live RTSP/1.0", "CSeq: 2", "User-Agent: ua", "Accept: application/sdp", "", ""), last());
        receive("RTSP/1.0 200 OK", "CSeq: 2", "", "v=0", "s=Cam", "a=range:npt=0-", "m=video 0 RTP/AVP 96", "a=control:track1");
        // The body after the blank line is parsed as SDP: s= gives the session name, and a= lines
        // after m= become that media's attributes.
        assertEquals("Cam [control:track1]", log.get(1));
    }

    @Test
    public void redirectDescribesLocationWithItsCredentials() {
        session.state = 1;
        receive("RTSP/1.0 302 Found", "CSeq: " + request(2), "Location: rtsp://bo:x@other/cam", "");
        // A 302 with Location resets state to 0, describes the new URI without its user info and
        // takes that user info as the credentials; a 301 without Location fails.
        assertEquals(0, session.state);
        assertEquals("DESCRIBE rtsp://other/cam RTSP/1.0", last().get(0));
        assertEquals("bo", session.credentials.username);
        receive("RTSP/1.0 301 Moved", "CSeq: 1", "");
        assertEquals(List.of("Redirection without new location."), log);
    }

    @Test
    public void unauthorizedRetriesOnceWithDigestPreferred() {
        int cseq = request(2, "Accept", "application/sdp");
        receive("RTSP/1.0 401 Unauthorized", "CSeq: " + cseq, "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"r\"", "");
        // The retry is a new request, CSeq 1, that answers the Digest challenge rather than Basic;
        // a second 401 fails as DESCRIBE 401 with no further retry.
        List<?> retry = last();
        assertEquals(List.of("DESCRIBE rtsp://cam/live RTSP/1.0", "CSeq: 1", "User-Agent: ua"), retry.subList(0, 3));
        // Digest response: md5(md5("al:r:pw") + ":n:" + md5("DESCRIBE:rtsp://cam/live"))
        assertEquals("Authorization: Digest username=\"al\", realm=\"r\", nonce=\"n\", uri=\"rtsp://cam/live\", response=\"e05a324cf3f8c4876cced27f9c1c9ba7\"", retry.get(3));
        assertEquals("Accept: application/sdp", retry.get(4));
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals(List.of("DESCRIBE 401 RtspException"), log);
    }

    @Test
    public void failedRepliesNameMethodAndCode() {
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: " + request(10, "Transport", "RTP/AVP;unicast"), "");
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: " + request(10, "Transport", "RTP/AVP/TCP"), "");
        receive("RTSP/1.0 454 Session Not Found", "CSeq: " + request(6), "");
        // A 461 gives UnsupportedTransportException for the unicast transport; the TCP transport
        // and a 454 to PLAY give a plain RtspException.
        assertEquals(List.of("SETUP 461 UnsupportedTransportException", "SETUP 461 RtspException", "PLAY 454 RtspException"), log);
    }

    @Test
    public void playReplyStartsPlaybackAndPostsKeepAliveOnce() {
        session.state = 1;
        session.sessionTimeoutMs = 20_000;
        receive("RTSP/1.0 200 OK", "CSeq: " + request(6), "Range: npt=12.5-", "RTP-Info: url=rtsp://cam/live/t1;seq=7,url=t2;rtptime=90", "");
        receive("RTSP/1.0 200 OK", "CSeq: " + request(6), "RTP-Info: seq=1", "");
        assertEquals(2, session.state);
        // Range npt=12.5 gives 12 500 000 µs and two RTP-Info entries give two timings; no Range
        // and a url-less entry give 0 and 0.
        assertEquals(List.of("12500000 2", "0 0"), log);
        int count = sent.size();
        // With a 20 000 ms timeout, one OPTIONS keep-alive goes out at exactly 10 000 ms, even
        // though two PLAY replies arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_999));
        assertEquals(count, sent.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(count + 1, sent.size());
        assertEquals("OPTIONS rtsp://cam/live RTSP/1.0", last().get(0));
    }

    @Test
    public void serverRequestGets405AndUnknownReplyIsDropped() {
        session.sessionId = "S";
        request(4);
        receive("GET_PARAMETER rtsp://cam/live RTSP/1.0", "CSeq: 7", "", "");
        // A server request is answered 405 with its own CSeq and the session id; a reply matching
        // no pending CSeq later sends and logs nothing.
        assertEquals(List.of("RTSP/1.0 405 Method Not Allowed", "CSeq: 7", "User-Agent: ua", "Session: S", "", ""), last());
        receive("SET_PARAMETER rtsp://cam/live RTSP/1.0", "CSeq: 2", "", "");
        assertEquals(8, session.sender.number);
        int count = sent.size();
        receive("RTSP/1.0 200 OK", "CSeq: 5", "");
        assertEquals(count, sent.size());
        assertTrue(log.isEmpty());
    }
}
