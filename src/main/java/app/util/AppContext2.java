package app.util;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Host of the app lock code: its context, its background executor.
 */
public class AppContext2 {
    private static final AppContext2 instance = new AppContext2();
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static Context context;
    private StateFlags stateFlags;
    private AdVendor prefs;

    public static AppContext2 getInstance() {
        return instance;
    }

    /** Sets the host up for the app lock code; the host then hands in its callbacks with handle(..). */
    public static AppContext2 create(Context ctx) {
        init(ctx);
        return instance;
    }

    public void handle(StateFlags flags) {
        stateFlags = flags;
    }

    public void handle(AdVendor storage) {
        prefs = storage;
    }

    public void registerStorage(AdVendor storage) {
        prefs = storage;
    }

    public StateFlags getStateFlags() {
        return stateFlags;
    }

    public AdVendor getPrefs() {
        return prefs;
    }

    public static void init(Context ctx) {
        setContext(ctx);
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Executor getExecutor() {
        return executor;
    }
}
