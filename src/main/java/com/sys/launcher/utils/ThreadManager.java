package com.sys.launcher.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on numbered threads: 0 is the main (UI) thread, every other number is a background
 * thread of its own, started on first use.
 */
public final class ThreadManager {
    private static final Handler[] handlers = new Handler[16];

    private ThreadManager() {
    }

    public static synchronized Handler getHandler(int thread) {
        Handler handler = handlers[thread];
        if (handler == null) {
            if (thread == 0) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread handlerThread = new HandlerThread("ThreadManager-" + thread);
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            handlers[thread] = handler;
        }
        return handler;
    }

    public static void post(int thread, Runnable runnable) {
        getHandler(thread).post(runnable);
    }

    public static void postDelayed(int thread, Runnable runnable, long delayMillis) {
        getHandler(thread).postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(int thread, Runnable runnable) {
        getHandler(thread).removeCallbacks(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        if (currentlyOn(0)) {
            runnable.run();
        } else {
            post(0, runnable);
        }
    }

    public static boolean currentlyOn(int thread) {
        return getHandler(thread).getLooper() == Looper.myLooper();
    }

    public static boolean runningOn(int thread) {
        return currentlyOn(thread);
    }
}
