package app.util;

import android.os.Handler;
import android.os.Looper;

import com.sys.launcher.app.BaseApplication;

public class MainThread {
    private static final Object LOCK = new Object();
    private static boolean released = false;
    private static Handler handler = null;

    private static Handler getHandler() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        Handler current;
        synchronized(LOCK) {
            if (handler == null) {
                if (released) {
                    throw new RuntimeException(StringLookup.decode(""));
                }

                handler = new Handler(Looper.getMainLooper());
            }

            current = handler;
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return current;
    }

    public static void runOrPost(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void assertMainThread() {
        assert isMainThread();
    }

    public static boolean isMainThread() {
        return getHandler().getLooper() == Looper.myLooper();
    }
}
