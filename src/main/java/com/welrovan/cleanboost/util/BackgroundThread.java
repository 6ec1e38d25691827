/*
 * Runs posted tasks in order on one HandlerThread shared by the whole process, started lazily by
 * the first post or postDelayed call.
 */
package com.welrovan.cleanboost.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {
    private static volatile BackgroundThread instance = null;
    private static Handler handler = null;

    private BackgroundThread() {
        super("bgThread", 5);
    }

    // Lazily starts the shared background thread and its handler.
    private static void ensureThread() {
        if (instance == null) {
            synchronized (BackgroundThread.class) {
                if (instance == null) {
                    BackgroundThread thread = new BackgroundThread();
                    // The thread must be started before getLooper, which waits until its looper
                    // exists.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    // Written last, so any thread that sees the volatile instance set also sees
                    // the assigned handler.
                    instance = thread;
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureThread();
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ensureThread();
        handler.postDelayed(runnable, delayMillis);
    }
}
