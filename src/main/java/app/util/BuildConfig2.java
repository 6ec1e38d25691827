package app.util;

import android.util.Log;

public final class BuildConfig2 {

    public enum LogLevel {
        DEBUG(Log.DEBUG);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }
}
