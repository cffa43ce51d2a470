// Stand-in for the Kotlin string concatenation helper (package unnamed), called by ExecutionConfigBuilder.
package unnamed;

public final class Messages {
    private Messages() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
