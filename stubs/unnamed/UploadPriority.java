// Stand-in for a data-transport upload priority (package unnamed), written from TaskDispatcher kind 19.
package unnamed;

public enum UploadPriority {
    HIGHEST
}
