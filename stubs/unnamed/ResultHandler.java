// Stand-in for a library's result handler (package unnamed), handed in to DeferredAction id 0.
package unnamed;

public interface ResultHandler {
    void invoke(ResultValue value);
}
