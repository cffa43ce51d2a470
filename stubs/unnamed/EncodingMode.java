// Stand-in for an encoding library's integer encoding mode (package unnamed), used by NoOpEncoder.
package unnamed;

public enum EncodingMode {
    DEFAULT
}
