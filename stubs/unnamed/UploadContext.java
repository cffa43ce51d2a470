// Stand-in for a data-transport upload context (package unnamed), written from TaskDispatcher kind 19.
package unnamed;

public class UploadContext {
    public final UploadPriority priority;

    public UploadContext(UploadPriority priority) {
        this.priority = priority;
    }
}
