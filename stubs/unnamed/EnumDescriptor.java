// Stand-in for a serialization library's format settings (package unnamed), passed to DescriptorChecks by DeferredAction id 20.
package unnamed;

public class EnumDescriptor {
}
