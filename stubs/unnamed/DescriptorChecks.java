// Stand-in for a serialization library's descriptor check (package unnamed), run by DeferredAction id 20 before names are collected.
package unnamed;

public final class DescriptorChecks {
    private DescriptorChecks() {
    }

    /** Every element must have a name, since the names map reports clashes by element name. */
    public static void check(EnumDescriptor settings, FieldDescriptorSet descriptor) {
        for (int i = 0; i < descriptor.size(); i++) {
            if (descriptor.nameAt(i) == null) {
                throw new IllegalArgumentException("Element " + i + " of " + descriptor + " has no name");
            }
        }
    }
}
