package app.common.util;

import android.util.Log;

/** Stands in for the maker's common library's logger: writes to the Android log. */
public final class LogHelper {
    public static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
