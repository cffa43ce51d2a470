// Stand-in for a serialization library's element descriptor (package unnamed), handed in to DeferredAction id 20.
package unnamed;

public interface FieldDescriptorSet {
    int size();

    Iterable annotationsAt(int index);

    Object kind();

    String nameAt(int index);
}
