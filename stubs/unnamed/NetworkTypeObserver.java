// Stand-in for a media player's network type observer (package unnamed), written from TaskDispatcher kinds 15-16.
package unnamed;

import java.util.concurrent.Executor;

public class NetworkTypeObserver {
    public final Executor executor;
    public volatile int networkType;

    public NetworkTypeObserver(Executor executor) {
        this.executor = executor;
    }

    public void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
