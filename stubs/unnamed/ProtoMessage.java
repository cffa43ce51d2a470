// Stand-in for an encoding library's proto annotation type (package unnamed), registered by ProtoConfig.
package unnamed;

public class ProtoMessage {
}
