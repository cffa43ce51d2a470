// Stand-in for a library's queued event (package unnamed), passed through TaskDispatcher kind 18.
package unnamed;

public class QueuedEvent {
}
