// Stand-in for a library's executor marking its running thread (package unnamed), written from TaskDispatcher kind 28.
package unnamed;

public class FlaggedExecutor {
    public final ThreadLocal<Boolean> runningFlag = new ThreadLocal<>();
}
