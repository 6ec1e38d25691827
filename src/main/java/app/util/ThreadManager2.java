/*
 * Runs Runnables on a thread pool shared through getInstance and created lazily on first use, with
 * every worker thread named ThreadManager. Both execute methods are synchronized, so an instance
 * builds its pool at most once.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager2<T> {
    private ExecutorService executor;

    private static ThreadFactory threadFactory = new ThreadFactory() {
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadManager");
        }
    };

    private final int maxThreads = Integer.MAX_VALUE;
    private final int corePoolSize = 5;
    private final long keepAliveSeconds = 30;
    private String lastTag;
    private LinkedBlockingQueue<Runnable> workQueue = null;

    static class InstanceHolder {
        private static ThreadManager2 instance = new ThreadManager2();
    }

    public static ThreadManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public ThreadManager2() {
    }

    private void ensureExecutor() {
        if (this.executor != null) {
            return;
        }
        workQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
        // With an effectively unbounded queue, threads beyond the 5 core ones start only when the
        // queue is full, so at most 5 run in practice; idle threads, core ones included, end after
        // 30 seconds.
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize * 2, keepAliveSeconds,
                TimeUnit.SECONDS, workQueue, threadFactory);
        ((ThreadPoolExecutor)executor).allowCoreThreadTimeOut(true);
    }

    public synchronized void execute(String tag, Runnable r) {
        ensureExecutor();
        this.lastTag = tag;
        // A null task is ignored, but the pool is still created and the tag recorded.
        if (r == null) {
            return;
        }
        try {
            // Any exception from submission, such as rejection after shutdown, is swallowed and
            // the task is dropped.
            executor.execute(r);
        }catch(Exception e){

        }
    }

    public synchronized void execute(Runnable r) {
        this.lastTag = "";
        execute("",r);
    }

}
