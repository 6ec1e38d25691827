/*
 * Runs work on the Android main thread, either inline when already on it or by posting to one
 * lazily created Handler bound to the main looper. callSync and callOnMain wrap a Callable in a
 * FutureTask, run or post it through runOnMainNow, then block on get until it finishes. The
 * handler is built once under a shared lock and reused by every post and check.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.sys.launcher.app.BaseApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class MainExecutor {
    private static final Object lock = new Object();
    private static boolean mainHandlerRequired = false;
    private static Handler mainHandler = null;

    private static Handler getMainHandler() {
        Handler handler;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            handler = null;
        } else {
            // The lock ensures concurrent first callers build only one Handler.
            synchronized (lock) {
                if (mainHandler == null) {
                    if (mainHandlerRequired) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    }
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return handler;
    }

    public static <T> T callSync(Callable<T> c) {
        try {
            return callOnMain(c);
        } catch (ExecutionException e) {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    public static <T> T callOnMain(Callable<T> cc) throws ExecutionException {
        FutureTask<T> task = new FutureTask<>(cc);
        runOnMainNow(task);
        try {
            // Blocks until the task has run on the main thread; an exception thrown by the
            // Callable comes out as ExecutionException.
            return task.get();
        } catch (InterruptedException e) {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    public static <T> FutureTask<T> runOnMainNow(FutureTask<T> task) {
        // Running inline on the main thread matters: posting and then waiting in callOnMain from
        // that thread would block the thread that must run the task.
        if (isMainThread()) {
            task.run();
        } else {
            postFuture(task);
        }
        return task;
    }

    public static void runOnMain(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    public static <T> FutureTask<T> postFuture(FutureTask<T> task) {
        getMainHandler().post(task);
        return task;
    }

    public static void postToMain(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postToMainDelayed(Runnable r, long delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it counts as not main.
        return getMainHandler().getLooper() == Looper.myLooper();
    }

    public static Looper getMainLooper() {
        return getMainHandler().getLooper();
    }
}
