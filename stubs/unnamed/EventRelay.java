// Stand-in for the RTSP client library's event relay (package unnamed), written from its callers.
package unnamed;

import android.os.Handler;

/** A kind and two values; for RTSP replies the payload is the RtspSession the relay reports to. */
public class EventRelay {

    public final int kind;
    public final Object payload;
    public final Object extra;

    public EventRelay(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /** description: payload the reply's RtspHeaders, extra its SdpParser.Description. */
    public void onDescribe(EventRelay description) {
        ((RtspSession) payload).sessionListener.onSessionDescribed(
                (RtspHeaders) description.payload, (SdpParser.Description) description.extra);
    }

    public void onPause() {
        ((RtspSession) payload).playbackListener.onPlaybackPaused();
    }

    public static void post(Handler handler, Runnable job) {
        handler.post(job);
    }
}
