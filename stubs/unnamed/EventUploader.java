// Stand-in for a data-transport event uploader (package unnamed), written from TaskDispatcher kind 19.
package unnamed;

public class EventUploader {
    public final TransportBinding transport;

    public EventUploader(TransportBinding transport) {
        this.transport = transport;
    }
}
