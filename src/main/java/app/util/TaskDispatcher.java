/*
 * Process-wide singleton that runs tasks on a lazily created fixed-size thread pool. The pool is
 * recreated whenever it has been shut down or has terminated. Tasks the pool rejects are handed to
 * ThreadManager2 instead of being dropped.
 */
package app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskDispatcher {
    private static volatile TaskDispatcher instance = null;
    private static int poolSize = 0;
    public static long KEEP_ALIVE_MS = 60 * 1000;
    private ThreadPoolExecutor executor;

    private TaskDispatcher() {

    }

    /**
     * Double-checked locking on a volatile field creates the instance at most once, even when
     * several threads call this at the same time.
     */
    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The size is half the processor count plus one, capped at 4, and is cached after the first
     * call, where 0 means not computed yet. For example, 8 processors give 8/2+1 = 5, which is
     * capped to 4, and 2 processors give 2.
     */
    public static int calcPoolSize() {
        if (poolSize != 0) return poolSize;
        int num = Runtime.getRuntime().availableProcessors();
        num = num / 2 + 1;
        num = Math.min(4, num);
        poolSize = num;
        return poolSize;
    }

    /**
     * A new pool starts with a 60-second keep-alive; an existing pool has it raised to 90 seconds.
     * Every call reapplies the rejection handler and lets core threads time out, so an idle pool
     * shrinks to zero threads.
     */
    public ThreadPoolExecutor getExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = new ThreadPoolExecutor(calcPoolSize(), calcPoolSize(),
                    KEEP_ALIVE_MS, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),
                    new NamedThreadFactory());
        } else {
            executor.setKeepAliveTime(KEEP_ALIVE_MS+30*1000, TimeUnit.MILLISECONDS);
        }
        executor.setRejectedExecutionHandler(rejectionHandler);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public void execute(Runnable task) {
        // Null tasks are ignored rather than passed to the executor.
        if (task == null) {
            return;
        }
        getExecutor().execute(task);
    }


    private final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            ThreadManager2.getInstance().execute(runnable);
        }
    };

}
