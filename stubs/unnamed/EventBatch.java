// Stand-in for a library's batch of events (package unnamed), passed through TaskDispatcher kind 8.
package unnamed;

public class EventBatch {
}
