// Stand-in for the media library's parser exception (package unnamed), written from its callers.
package unnamed;

import java.io.IOException;

public final class MalformedDataException extends IOException {

    private MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataException create(String message, Throwable cause) {
        return new MalformedDataException(message, cause);
    }
}
