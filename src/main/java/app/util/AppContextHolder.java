/*
 * Holds the process-wide Application and Context in static fields; setContext must run with a
 * non-null value before getContext, which throws a RuntimeException while no context is stored.
 */
package app.util;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    public static boolean enabled;

    public static Application application;

    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }

    public static Context getContext() {
        if (context == null)
            throw new RuntimeException(StringDecoder.decode(""));
        return context;
    }
}
