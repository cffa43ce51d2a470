// Stand-in for a library's event handler (package unnamed), handed in to TaskDispatcher kind 18.
package unnamed;

public interface EventHandler {
    void handleEvent(QueuedEvent event);
}
