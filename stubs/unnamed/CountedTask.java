// Stand-in for a library's latch-counted task (package unnamed), handed in to TaskDispatcher kind 26.
package unnamed;

public interface CountedTask {
    void run();
}
