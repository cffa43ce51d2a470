// Stand-in for an encoding library's field visibility (package unnamed), used by ProtoConfig.
package unnamed;

public enum Visibility {
    DEFAULT
}
