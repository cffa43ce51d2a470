// Stand-in for a library's bridge handle (package unnamed), written from TaskDispatcher kind 25.
package unnamed;

public class BridgeHandle {
    public final Bridge bridge;

    public BridgeHandle(Bridge bridge) {
        this.bridge = bridge;
    }
}
