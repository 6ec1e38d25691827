/*
 * ThreadPoolExecutor whose thread factory wraps each worker's runnable, so that the new thread
 * first sets its own Android priority to THREAD_PRIORITY_DEFAULT and then runs the work. Every
 * thread gets the same looked-up name.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    protected static String threadName = StringLookup.decode("");

    /**
     * @param corePoolSize    线程池的基本大小
     * @param maximumPoolSize 最大线程池大小
     * @param keepAliveTime   线程最大空闲时间
     * @param unit            时间单位
     * @param workQueue       任务队列
     */
    public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(final Runnable runnable) {
                        return new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // setThreadPriority acts on the calling thread, so it must run
                                // here inside the new thread; calling it in newThread would change
                                // the thread that asked for the worker.
                                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                                runnable.run();
                            }
                        }, StringLookup.decode(""));
                    }
                });
    }
}
