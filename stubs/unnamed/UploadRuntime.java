// Stand-in for the data-transport runtime holding the uploader (package unnamed), written from TaskDispatcher kind 19.
package unnamed;

public final class UploadRuntime {
    private static final UploadRuntime INSTANCE = new UploadRuntime();

    // Set by whoever sets up the transport; no upload runs before that.
    public volatile Uploader uploader;

    public static UploadRuntime getInstance() {
        return INSTANCE;
    }

    public interface Uploader {
        void upload(UploadContext context, int attempt);
    }
}
