// Stand-in for a snapshot-state library's observer callback (package unnamed), handed in to TaskDispatcher kind 1.
package unnamed;

public interface SnapshotCallback {
}
