package com.sys.launcher.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs work on the app's threads by number: 0 is the main (UI) thread, every other number is its own
 * background thread, started on first use.
 */
public class ThreadManager {

    private static final Map<Integer, Handler> handlers = new HashMap<>();

    public static synchronized Handler getHandler(int thread) {
        Handler handler = handlers.get(thread);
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
            handlers.put(thread, handler);
        }
        return handler;
    }

    public static void post(int thread, Runnable r) {
        getHandler(thread).post(r);
    }

    public static void postDelayed(int thread, Runnable r, long delayMillis) {
        getHandler(thread).postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(int thread, Runnable r) {
        getHandler(thread).removeCallbacks(r);
    }

    public static boolean runningOn(int thread) {
        return getHandler(thread).getLooper() == Looper.myLooper();
    }

    public static boolean currentlyOn(int thread) {
        return runningOn(thread);
    }

    public static void runOnUi(Runnable r) {
        if (runningOn(0)) {
            r.run();
        } else {
            post(0, r);
        }
    }
}
