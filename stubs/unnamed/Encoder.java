// Stand-in for an encoding library's object encoder (package unnamed), implemented by NoOpEncoder and ProtoConfig.
package unnamed;

public interface Encoder {
    void encode(Object value, Object sink);
}
