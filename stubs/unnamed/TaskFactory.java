// Stand-in for Play services' Tasks (package unnamed).
package unnamed;

public final class TaskFactory {
    private TaskFactory() {
    }

    public static TaskFuture forException(Exception failure) {
        TaskSource source = new TaskSource();
        source.setException(failure);
        return source.task;
    }
}
