/*
 * Runs background tasks on one shared fixed-size pool and routes tasks to the main thread, running
 * them inline when already there instead of posting.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncRunner {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * At least five threads: two CPUs give 5, eight give 8.
     */
    private static final int poolSize = Math.max(cpuCount, 5);

    /**
     * The queue holds 128 waiting tasks; beyond that, execute throws RejectedExecutionException
     * under the default policy.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            poolSize, poolSize, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(128)
    );

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    public static void runOnUiThread(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
