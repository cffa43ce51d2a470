// Stand-in for Play services' Preconditions (package unnamed), as Firebase's option checks use it.
package unnamed;

public final class Validator {
    private Validator() {
    }

    public static String checkNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(String.valueOf(message));
        return value;
    }
}
