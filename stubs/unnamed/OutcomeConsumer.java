// Stand-in for a library's outcome consumer (package unnamed), handed in to TaskDispatcher kind 24.
package unnamed;

public interface OutcomeConsumer {
    void accept(OutcomeEvent event);
}
