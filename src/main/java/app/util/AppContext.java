/*
 * Keeps one application Context in a static field; callers set it through a lazily created
 * singleton and read it back statically.
 */
package app.util;

import android.content.Context;

public class AppContext {
    private static AppContext instance = null;
    private static Context appContext;

    public synchronized static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Writes the static field, so every instance shares the same context.
        this.appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }
}
