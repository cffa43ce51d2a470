// Stand-in for Play services' Task: a result, failure or cancel that listeners hear of once it is settled.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Listeners added without an executor run on whichever thread settles the task or adds the
 * listener, while Play services runs them on the main thread.
 */
public class Task<T> {
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    void settle(T result, Exception exception, boolean canceled) {
        List<OnCompleteListener<T>> waiting;
        synchronized (this) {
            if (complete) return;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : waiting) listener.onComplete(this);
    }

    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (canceled) throw new IllegalStateException("Task was canceled");
        // A failed task throws a plain RuntimeException here, while Play services throws
        // RuntimeExecutionException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /** The listener runs on the executor only if the task succeeds. */
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) executor.execute(() -> listener.onSuccess(task.getResult()));
        });
    }
}
