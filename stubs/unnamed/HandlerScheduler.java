// Stand-in for a library's main-thread scheduler (package unnamed), created by MainThreadHandler.
package unnamed;

public class HandlerScheduler {
}
