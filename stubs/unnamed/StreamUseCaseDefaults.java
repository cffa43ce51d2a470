// Stand-in for a camera library's default stream use case settings (package unnamed), read by DeferredAction.
package unnamed;

public final class StreamUseCaseDefaults {
    public static final StreamUseCaseConfig DEFAULT = new StreamUseCaseConfig();

    private StreamUseCaseDefaults() {
    }
}
