/*
 * Keeps one process-wide fixed-size thread pool: getInstance returns the lazily created singleton,
 * getExecutor creates or reuses the pool, and execute queues a task on it. Rejected tasks go to
 * TaskExecutor4's submit.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor3 {
    public static long keepAliveTime = 1000 * 60;
    private volatile static TaskExecutor3 sInstance = null;
    private ThreadPoolExecutor mExecutor;
    /**
     * Core size equals max size and the queue holds up to Integer.MAX_VALUE tasks, so rejection
     * comes only after shutdown or with that many queued.
     */
    private final RejectedExecutionHandler mRejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // 被拒绝的任务交给备用执行器执行
            TaskExecutor4.getInstance().submit(r);
        }
    };

    public static TaskExecutor3 getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor3.class) {
                if (sInstance == null) {
                    sInstance = new TaskExecutor3();
                }
            }
        }
        final TaskExecutor3 executor = sInstance;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return executor;
    }

    private TaskExecutor3() {
    }

    // 核心线程数
    private static int mCachedPoolSize = 0;

    /**
     * Computed once as half the CPU count plus one, capped at 4: 8 cores give 5, capped to 4, and
     * 2 cores give 2. The result is at least 1, so the 0 sentinel never matches it.
     */
    public static int corePoolSize() {
        if (0 != mCachedPoolSize) {
            return mCachedPoolSize;
        }

        // 根据cpu个数分配
        mCachedPoolSize = Runtime.getRuntime().availableProcessors() / 2 + 1;
        // 最多4个，防止cpu个数alloc过多
        mCachedPoolSize = Math.min(4, mCachedPoolSize);
        return mCachedPoolSize;
    }

    public ThreadPoolExecutor getExecutor() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // A missing or shut-down pool is replaced; an existing one has its keep-alive raised to
        // keepAliveTime plus 30 s, which is 90 s by default.
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            mExecutor = new ThreadPoolExecutor(
                    corePoolSize(), corePoolSize(), keepAliveTime, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE), new NamedThreadFactory());
        } else {
            mExecutor.setKeepAliveTime(keepAliveTime + 1000 * 30, TimeUnit.MILLISECONDS);
        }
        mExecutor.setRejectedExecutionHandler(mRejectHandler);
        // Even core threads exit after the keep-alive, so an idle pool holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);

        final ThreadPoolExecutor executor = mExecutor;
        final Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            return executor;
        } else {
            return null;
        }
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getExecutor().execute(runnable);
    }
}
