// Stand-in for a library's bridge release helper (package unnamed), written from TaskDispatcher kind 25.
package unnamed;

public final class Bridges {
    public static void release(Bridge bridge) {
        bridge.released = true;
    }
}
