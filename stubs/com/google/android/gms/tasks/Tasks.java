// Stand-in for Play services' Tasks.
package com.google.android.gms.tasks;

/**
 * Only forException exists here; Play services' Tasks also offers forResult and await.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forException(Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(failure);
        return source.getTask();
    }
}
