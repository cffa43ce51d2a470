// Stand-in for a library's update target (package unnamed), handed in to TaskDispatcher kind 17.
package unnamed;

public interface UpdateTarget {
    void applyUpdate(PendingUpdate update);
}
