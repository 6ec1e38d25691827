package app.util;

/** Turns a queued item into its result (QueueWorkerThread). */
public interface TaskFactory<T> {
    TaskResult createTask(T t);
}
