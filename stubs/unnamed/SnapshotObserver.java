// Stand-in for a snapshot-state library's observer (package unnamed), written from TaskDispatcher kind 1.
package unnamed;

public class SnapshotObserver {
    public final SnapshotCallback callback;

    public SnapshotObserver(SnapshotCallback callback) {
        this.callback = callback;
    }
}
