// Stand-in for a library's listener event (package unnamed), handed in to TaskDispatcher kind 9.
package unnamed;

public interface ListenerEvent {
    void dispatchTo(ChangeListener listener);
}
