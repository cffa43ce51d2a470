// Stand-in for the library precondition helpers (package unnamed), written from their callers.
package unnamed;

public final class Checks {

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
