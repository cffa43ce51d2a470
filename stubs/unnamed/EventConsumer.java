// Stand-in for a library's event consumer (package unnamed), handed in to TaskDispatcher kind 8.
package unnamed;

public interface EventConsumer {
    void accept(EventBatch batch);
}
