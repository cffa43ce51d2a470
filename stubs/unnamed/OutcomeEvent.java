// Stand-in for a library's outcome event (package unnamed), written from TaskDispatcher kind 24.
package unnamed;

public class OutcomeEvent {
    public final Outcome outcome;

    public OutcomeEvent(Outcome outcome) {
        this.outcome = outcome;
    }
}
