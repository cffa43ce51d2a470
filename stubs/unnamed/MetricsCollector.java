// Stand-in for a media player's metrics collector (package unnamed), written from TaskDispatcher kinds 3-7.
package unnamed;

import android.media.metrics.PlaybackSession;

public class MetricsCollector {
    public final PlaybackSession playbackSession;

    public MetricsCollector(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
