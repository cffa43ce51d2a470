// Stand-in for Play services' TaskCompletionSource: the side that settles a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.settle(result, null, false);
    }

    public void setException(Exception exception) {
        task.settle(null, exception, false);
    }

    public void setCanceled() {
        task.settle(null, null, true);
    }
}
