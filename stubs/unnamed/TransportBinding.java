// Stand-in for a data-transport binding of a backend (package unnamed), written from TaskDispatcher kind 19.
package unnamed;

public class TransportBinding {
    public final ContextFactory factory;

    public TransportBinding(ContextFactory factory) {
        this.factory = factory;
    }

    public interface ContextFactory {
        UploadContext contextFor(UploadPriority priority);
    }
}
