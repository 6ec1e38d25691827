/*
 * Lazily creates one Handler on the main looper and shares it among static helpers that run or
 * post work on the main thread, or check whether the caller is already on it. getHandler first
 * writes three log entries, and it creates or hands out the handler only if that step doesn't
 * throw. Creation happens under lock so that concurrent first callers all get the same instance.
 * When there is no application context, getHandler returns null.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MainHandler {
    private static final Object lock = new Object();
    /**
     * When true, the first attempt to create the handler throws a RuntimeException instead.
     */
    private static boolean debugMode = false;

    private static Handler handler = null;

    private static Handler getHandler() {
        // the handler is only handed out when the startup logging went through
        boolean ready;
        try {
            List<String> arr = new ArrayList<>(8);
            arr.add(StringDecoder.decode(""));
            arr.add(StringDecoder.decode(""));
            arr.add(StringDecoder.decode(""));
            int l = arr.size();
            // The list holds three entries here, so ready is true unless a decode or logging call
            // above threw.
            ready = l != 0;
            for (int i = 0; i < l; i++) {
                AppLog2.infoDefault("" + arr.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ready = false;
        }

        Handler h = null;
        if (ready) {
            synchronized (lock) {
                // This check sits inside the lock, so only the first caller creates the handler
                // and later callers reuse the cached one.
                if (handler == null) {
                    if (debugMode) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    }
                    handler = new Handler(Looper.getMainLooper());
                }
                h = handler;
            }
        }
        // The context is checked after creation, so without a context the handler is still cached
        // but this call returns null.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return h;
    }

    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs inline and synchronously; from any other thread it
        // is queued and runs later.
        if (isMainThread()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    public static void postToMainThread(Runnable r) {
        // The runnable is queued even when called from the main thread, so it runs after the
        // current message finishes.
        getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }

    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, which gives false here.
        return getHandler().getLooper() == Looper.myLooper();
    }
}
