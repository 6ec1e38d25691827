package com.sys.launcher.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Named threads by number: 0 is the main (UI) thread, every other number is a background
 * looper thread of its own, started on first use.
 */
public class ThreadManager {

    private static final Handler[] handlers = new Handler[16];

    public static synchronized Handler getHandler(int thread) {
        Handler handler = handlers[thread];
        if (handler == null) {
            Looper looper;
            if (thread == 0) {
                looper = Looper.getMainLooper();
            } else {
                HandlerThread handlerThread = new HandlerThread("ThreadManager-" + thread);
                handlerThread.start();
                looper = handlerThread.getLooper();
            }
            handler = new Handler(looper);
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

    public static boolean runningOn(int thread) {
        return getHandler(thread).getLooper() == Looper.myLooper();
    }

    public static boolean currentlyOn(int thread) {
        return runningOn(thread);
    }

    public static void runOnUi(Runnable runnable) {
        if (runningOn(0)) {
            runnable.run();
        } else {
            post(0, runnable);
        }
    }
}
