package unnamed;

public final class WrappedStatusException extends ApiException {

    /**
     * All three arguments go to ApiException unchanged.
     */
    public WrappedStatusException(int i, String str, Exception exc) {
        super(i, str, exc);
    }
}
