// Stand-in for an encoding library's field annotation type (package unnamed), registered by NoOpEncoder.
package unnamed;

public class EncodedMessage {
}
