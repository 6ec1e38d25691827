/*
 * Runs tasks on a fixed-size thread pool and counts, per task class, how many tasks have started
 * but not yet finished. beforeExecute raises the count for the task's class and records the task
 * instance, and afterExecute removes it and lowers the count. When a class's count drops to zero,
 * the optional listener and any completion hook registered for that class are called on the worker
 * thread. The three maps are shared by all worker threads, and getRunningCount reads the counts
 * under the executor's monitor.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClassTrackingExecutor extends ThreadPoolExecutor {
    protected TaskListener listener;
    /**
     * Maps each task class to its started-but-unfinished count; a class with no entry counts as
     * zero.
     */
    private HashMap<Class<?>, Integer> runningCounts = new HashMap();
    /**
     * Callbacks keyed by task class, each run once the last running task of that class finishes.
     */
    private HashMap<Class<?>, Runnable> completionHooks = new HashMap();
    /**
     * Task instances currently counted, grouped by class; a class's list is created the first time
     * one of its tasks starts.
     */
    private HashMap<Class<?>, ArrayList<Runnable>> pendingTasks = new HashMap();

    public interface TaskListener {
        void onFinished(Runnable runnable);
    }

    /**
     * Core and maximum size are both i and the queue is unbounded, so the pool never grows past i
     * threads and extra tasks wait in the queue.
     */
    public ClassTrackingExecutor(int i) {
        super(i, i, 0L, TimeUnit.MICROSECONDS, new LinkedBlockingQueue());
    }

    @Override
    protected synchronized void beforeExecute(Thread thread, Runnable runnable) {
        StringBuilder sb;
        // the task is only tracked when the log pass completed without errors
        boolean track;
        try {
            ArrayList listVar = new ArrayList(3);
            listVar.add(StringDecoder.decode(""));
            listVar.add(StringDecoder.decode(""));
            listVar.add(StringDecoder.decode(""));
            int size = listVar.size();
            // The list always holds three entries, so tracking stays on unless building or logging
            // the list throws.
            track = size != 0;
            for (int iVar = 0; iVar < size; iVar++) {
                AppLog2.infoDefault("" + listVar.get(iVar));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            track = false;
        }
        if (track) {
            // Uses the zero default for unseen classes: with no entry the stored count becomes 1,
            // and a count of 2 becomes 3.
            this.runningCounts.put(runnable.getClass(), Integer.valueOf(getRunningCount(runnable.getClass()) + 1));
            if (!this.pendingTasks.containsKey(runnable.getClass())) {
                this.pendingTasks.put(runnable.getClass(), new ArrayList());
            }
            this.pendingTasks.get(runnable.getClass()).add(runnable);
        }
        String s = StringDecoder.decode("");
        int length = s.length();
        sb = new StringBuilder(s + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        sb.toString().isEmpty();
    }

    @Override
    protected void afterExecute(final Runnable runnable, Throwable th) {
        // Runs on the worker thread after the task returns or throws, and removes this exact
        // instance from its class's list.
        this.pendingTasks.get(runnable.getClass()).remove(runnable);
        // For example, a count of 2 becomes 1 and nothing fires, while a count of 1 becomes 0 and
        // triggers both callbacks below.
        int size = getRunningCount(runnable.getClass()) - 1;
        synchronized (this) {
            this.runningCounts.put(runnable.getClass(), Integer.valueOf(size));
        }
        if (size == 0 && this.listener != null) {
            // The listener receives the task that finished last for its class.
            this.listener.onFinished(runnable);
        }
        if (size == 0 && this.completionHooks.containsKey(runnable.getClass())) {
            this.completionHooks.get(runnable.getClass()).run();
        }

        ArrayList listVar = new ArrayList(9);
        for (int iVar = 0; iVar < 9; iVar++) {
            if (iVar % 2 == 0) {
                listVar.add(StringDecoder.decode("") + iVar);
            }
        }
        listVar.isEmpty();
    }

    /**
     * Returns 0 for any class that has never started a task here.
     */
    public synchronized int getRunningCount(Class<?> cls) {
        if (!this.runningCounts.containsKey(cls)) {
            return 0;
        }
        return this.runningCounts.get(cls).intValue();
    }
}
