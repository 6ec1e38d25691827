package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

/**
 * Records what the promotion grids did: load results and clicks go to the event log, the last time a promoted app
 * was shown to the promotion preferences.
 */
public final class PrefsRecorder {

    private PrefsRecorder() {
    }

    public static void record(boolean failed, String label) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), label, String.valueOf(failed));
    }

    public static void recordClick(String eventName, String... params) {
        EventReporter4.getInstance().logEvent(false, eventName, params);
    }

    public static void recordLastShown(String packageName, long time) {
        Context context = BaseApplication.getAppContext();
        if (context != null && packageName != null) {
            context.getSharedPreferences("promotion", Context.MODE_PRIVATE).edit().putLong(packageName, time).apply();
        }
    }
}
