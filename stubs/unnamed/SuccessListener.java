// Stand-in for Play services' OnSuccessListener (package unnamed), as TaskFuture takes it.
package unnamed;

public interface SuccessListener {
    void onSuccess(Object value);
}
