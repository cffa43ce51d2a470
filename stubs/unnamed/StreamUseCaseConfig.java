// Stand-in for a camera library's stream use case settings (package unnamed), read by DeferredAction's stream use case check.
package unnamed;

public class StreamUseCaseConfig {
}
