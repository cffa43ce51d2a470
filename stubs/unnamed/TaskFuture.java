// Stand-in for Play services' Task (package unnamed): a result or a failure, delivered to listeners
// on their executors once the task completes.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskFuture {
    private final List<Runnable> onComplete = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    /** The listener runs on the executor only if the task succeeds. */
    public TaskFuture addOnSuccessListener(Executor executor, SuccessListener listener) {
        Runnable delivery = () -> {
            if (failure == null) executor.execute(() -> listener.onSuccess(result));
        };
        synchronized (this) {
            if (!complete) {
                onComplete.add(delivery);
                return this;
            }
        }
        delivery.run();
        return this;
    }

    void complete(Object result, Exception failure) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.failure = failure;
            waiting = new ArrayList<>(onComplete);
            onComplete.clear();
        }
        for (Runnable delivery : waiting) delivery.run();
    }
}
