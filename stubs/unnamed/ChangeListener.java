// Stand-in for a library's change listener (package unnamed), handed in to TaskDispatcher kind 9.
package unnamed;

public interface ChangeListener {
}
