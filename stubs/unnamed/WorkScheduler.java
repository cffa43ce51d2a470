// Stand-in for a library's work scheduler (package unnamed), written from TaskDispatcher's default kind.
package unnamed;

public class WorkScheduler {
    public final WorkContext context;

    public WorkScheduler(WorkContext context) {
        this.context = context;
    }
}
