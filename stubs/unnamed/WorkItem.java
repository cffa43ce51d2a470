// Stand-in for a library's work item (package unnamed), posted by TaskDispatcher's default kind.
package unnamed;

public interface WorkItem extends Runnable {
}
