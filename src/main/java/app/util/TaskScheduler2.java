package app.util;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the vault's tasks (BaseTask3 subclasses named by class) one after another on one background thread.
 */
public class TaskScheduler2 {
    private static final TaskScheduler2 instance = new TaskScheduler2();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler2 getInstance() {
        return instance;
    }

    public void addTask(String className, HashMap<String, Object> params, long delayMillis) {
        final BaseTask3 task;
        try {
            task = (BaseTask3) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            AppLog2.error(className, e.toString(), e);
            return;
        }
        task.setParams(params);
        task.setRunning(true);
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
