// Stand-in for Play services' TaskCompletionSource (package unnamed): completes its task once.
package unnamed;

public final class TaskSource {
    public final TaskFuture task = new TaskFuture();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception failure) {
        task.complete(null, failure);
    }
}
