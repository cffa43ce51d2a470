// Stand-in for a serialization library's name clash error (package unnamed), thrown by DeferredAction id 20.
package unnamed;

public class DuplicateNameException extends IllegalArgumentException {
    public DuplicateNameException(String message) {
        super(message);
    }
}
