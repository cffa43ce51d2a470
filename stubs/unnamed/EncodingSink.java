// Stand-in for an encoding library's output context (package unnamed), the sink NoOpEncoder and ProtoConfig cast to.
package unnamed;

public interface EncodingSink {
}
