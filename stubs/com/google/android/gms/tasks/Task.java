// Stand-in for Play services' Task: a result, failure or cancel that listeners hear of once it is settled.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    void settle(T result, Exception exception, boolean canceled) {
        if (complete) return;
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        complete = true;
        for (OnCompleteListener<T> listener : new ArrayList<>(listeners)) listener.onComplete(this);
        listeners.clear();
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
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }
}
