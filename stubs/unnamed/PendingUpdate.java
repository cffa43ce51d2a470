// Stand-in for a library's pending update (package unnamed), passed through TaskDispatcher kind 17.
package unnamed;

public class PendingUpdate {
}
