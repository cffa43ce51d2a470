// Stand-in for an encoding library's field tag settings (package unnamed), registered by NoOpEncoder.
package unnamed;

public class EncodingConfig {
    public final int tag;
    public final EncodingMode mode;

    public EncodingConfig(int tag, EncodingMode mode) {
        this.tag = tag;
        this.mode = mode;
    }
}
