// Stand-in for the RTSP client library's keep-alive sender (package unnamed), written from its callers.
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Sends OPTIONS to keep the session alive, then again every interval. */
public final class KeepAliveTask implements Runnable {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;
    private final RtspSession session;
    private final long intervalMs;

    public KeepAliveTask(RtspSession session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        RtspMessage sender = session.sender;
        sender.sendRequest(sender.buildRequest(4, session.sessionId, HeaderMap.of(0, new Object[0], null), session.uri));
        handler.postDelayed(this, intervalMs);
    }
}
