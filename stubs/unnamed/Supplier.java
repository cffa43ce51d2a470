// Stand-in for a library's no-argument function type (package unnamed), implemented by DeferredAction.
package unnamed;

public interface Supplier {
    Object invoke();
}
