// Stand-in for a camera library's requested stream use case (package unnamed), checked by DeferredAction.
package unnamed;

public class StreamUseCase {
    public final Id useCaseId;

    public StreamUseCase(long id) {
        this.useCaseId = new Id(id);
    }

    /** The camera2 stream use case constant. */
    public static final class Id {
        private final long value;

        public Id(long value) {
            this.value = value;
        }

        public Long getValue() {
            return value;
        }
    }
}
