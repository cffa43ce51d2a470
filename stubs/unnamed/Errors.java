// Stand-in for the library's unreachable-branch helper (package unnamed), written from its callers.
package unnamed;

public final class Errors {

    public static void fail() {
        throw new IllegalStateException();
    }
}
