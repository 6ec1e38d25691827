/*
 * Offers a lazily started background HandlerThread and a lazily created main-thread Handler, plus
 * helpers that run work on the main thread and optionally block for the result. submitAndGet wraps
 * a Callable in a FutureTask, runs it inline when already on the main thread or posts it
 * otherwise, then waits on get(). callAndWait also turns ExecutionException into RuntimeException.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ThreadUtils {

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * Synchronized so concurrent first calls start only one worker; posted runnables run in order
     * on that single thread.
     */
    private static synchronized void ensureWorker() {
        if (workerThread == null) {
            workerThread = new HandlerThread(StringLookup.decode(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public static void postToWorker(Runnable runnable) {
        ensureWorker();
        workerHandler.post(runnable);
    }


    private static final Object mainHandlerLock = new Object();
    /**
     * If true while no handler exists yet, getMainHandler throws instead of creating one.
     */
    private static boolean mainLooperForbidden = false;
    private static Handler mainHandler = null;
    private static boolean asyncEnabled = true;

    public static Handler getMainHandler() {

        synchronized (mainHandlerLock) {
            if (mainHandler == null) {

                if (mainLooperForbidden) {
                    throw new RuntimeException(StringLookup.decode(""));
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            return mainHandler;
        }
    }

    public static <T> T callAndWait(Callable<T> callable) {
        try {
            return submitAndGet(callable);
        } catch (ExecutionException e) {
            throw new RuntimeException(StringLookup.decode(""), e);
        }
    }

    public static <T> T submitAndGet(Callable<T> callable) throws ExecutionException {
        FutureTask<T> task = new FutureTask<T>(callable);
        runOnMainThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            throw new RuntimeException(StringLookup.decode(""), e);
        }
    }

    public static <T> FutureTask<T> runOnMainThread(FutureTask<T> task) {
        // Running inline on the main thread keeps it from posting to its own queue and then
        // blocking on get(), which would never return.
        if (isMainThread()) {
            task.run();
        } else {
            postFutureToMain(task);
        }
        return task;
    }

    public static <T> FutureTask<T> postFutureToMain(FutureTask<T> task) {
        getMainHandler().post(task);
        return task;
    }

    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static boolean isMainThread() {
        // Compares the main looper with the caller's; a thread without a looper gets null and
        // counts as not main. This also creates the main handler if needed.
        return getMainHandler().getLooper() == Looper.myLooper();
    }

}
