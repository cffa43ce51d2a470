// Stand-in for a serialization library's descriptor kind (package unnamed), compared by DeferredAction id 20.
package unnamed;

public enum EnumKind {
    ENUM
}
