/*
 * Singleton that lazily builds a thread pool and passes runnables to it. While no application
 * context exists it only logs a warning and runs nothing. Both submit overloads are synchronized
 * on the instance, which guards the one-time creation of the pool and the tag field.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor4<T> {
    private final int maxPoolSize;
    private String lastTag;
    private final long keepAliveSeconds;
    private final int corePoolSize;
    private LinkedBlockingQueue<Runnable> workQueue;
    private ExecutorService executor;
    /**
     * Shared by all instances; every pool thread gets the same name.
     */
    private static ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringLookup.decode(""));
        }
    };

    public TaskExecutor4() {
        super();
        this.maxPoolSize = Integer.MAX_VALUE;
        this.corePoolSize = 5;
        this.keepAliveSeconds = 30L;
        this.workQueue = null;
    }

    public static TaskExecutor4 getInstance() {
        return TaskExecutor4.TaskExecutorHolder.instance;
    }

    /**
     * Called only from submit while its lock is held; builds the pool once and reuses it after
     * that.
     */
    private void ensureExecutor() {
        if(BaseApplication.getAppContext() == null) {
            String tag = StringLookup.decode("");
            AppLog2.warnDefault(tag);
        }
        else if (this.executor == null) {
            LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE);
            this.workQueue = workQueue;

            // The queue never fills at Integer.MAX_VALUE capacity, and ThreadPoolExecutor adds
            // threads beyond the core only when the queue is full, so it runs at most 5 threads.
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(5, 10, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
            // Lets even the 5 core threads exit after 30 idle seconds, so an idle pool holds no
            // threads.
            threadPool.allowCoreThreadTimeOut(true);
            this.executor = threadPool;
        }

        String info = StringLookup.decode("");
        StringBuffer text = new StringBuffer().append(StringLookup.decode(""));
        text.append(System.currentTimeMillis());
        AppLog2.info(info, text.toString());
    }

    public synchronized void submit(String tag, Runnable task) {
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {
            this.ensureExecutor();
            // Records the tag even when the task is null.
            this.lastTag = tag;
            if(task != null) {
                try {
                    // execute can throw RejectedExecutionException, for example after the pool is
                    // shut down.
                    this.executor.execute(task);
                }
                catch(Exception ignored) {
                    // A rejected task is dropped.
                }
            }
        }

        HashSet arr = new HashSet(5);
        arr.add(StringLookup.decode(""));
        arr.add(StringLookup.decode(""));
        if(!arr.isEmpty()) {
            arr.add(StringLookup.decode(""));
        }
    }

    /**
     * Delegates with an empty tag; calling the other synchronized overload is allowed because Java
     * monitors are reentrant.
     */
    public synchronized void submit(Runnable task) {
        this.lastTag = "";
        this.submit("", task);
    }

    static class TaskExecutorHolder {
        private static TaskExecutor4 instance = new TaskExecutor4();
    }

}
