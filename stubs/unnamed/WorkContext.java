// Stand-in for a library's work context (package unnamed), written from TaskDispatcher's default kind.
package unnamed;

public class WorkContext {
    public final WorkHost host;

    public WorkContext(WorkHost host) {
        this.host = host;
    }
}
