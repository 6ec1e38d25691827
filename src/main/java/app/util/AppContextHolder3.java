/*
 * Keeps one static Context: the setter stores the application context of the one it is given and
 * ignores null, and the getter returns null until a set happens.
 */
package app.util;

import android.content.Context;

public class AppContextHolder3 {
    private static Context appContext;

    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
