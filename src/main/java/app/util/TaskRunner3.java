/*
 * Declares a runner that executes a Task2 and returns its typed result.
 */
package app.util;

public interface TaskRunner3 {
    <T> T runTask(Task2<T> task);

    public interface Task2<T> {
        T execute();
    }
}
