// Stand-in for a library's result value (package unnamed), passed through DeferredAction id 0.
package unnamed;

public class ResultValue {
}
