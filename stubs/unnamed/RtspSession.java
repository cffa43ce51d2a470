// Stand-in for the RTSP client library's client session (package unnamed), written from its callers.
package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import java.util.List;
import java.util.Locale;

/**
 * One RTSP session. The listeners and the writer (which sends message lines to the server) are
 * handed in by the library's user. State: -1 closed, 0 initial, 1 set up, 2 playing.
 */
public final class RtspSession {

    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList trackTimings);

        void onPlaybackPaused();
    }

    public interface Writer {
        void send(List<?> lines);
    }

    public final RtspMessage sender = new RtspMessage(this);
    /** Requests sent and not yet answered, by CSeq. */
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public final Writer writer;
    public final String userAgent;
    public int state;
    public Uri uri;
    public Credentials credentials;
    public String sessionId;
    public boolean authAttempted;
    public RtspParser.AuthInfo authInfo;
    public KeepAliveTask keepAliveTask;
    public long sessionTimeoutMs = 60_000;
    public long pendingSeekPositionUs = -9223372036854775807L;

    public RtspSession(Uri uri, String userAgent, SessionListener sessionListener,
            PlaybackListener playbackListener, Writer writer) {
        this.uri = uri;
        this.credentials = RtspParser.parseCredentials(uri);
        this.userAgent = userAgent;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.writer = writer;
    }

    /** After SETUP (this stand-in sets up one track): PLAY from the pending seek, or from the start. */
    public void onSessionEstablished() {
        long startUs = pendingSeekPositionUs == -9223372036854775807L ? 0 : pendingSeekPositionUs;
        String range = String.format(Locale.US, "npt=%.3f-", startUs / 1_000_000.0);
        sender.sendRequest(sender.buildRequest(6, sessionId, HeaderMap.of(1, new Object[]{"Range", range}, null), uri));
    }

    public static void dispatchError(RtspSession session, RtspException error) {
        session.sessionListener.onSessionFailed(error.getMessage(), error);
    }
}
