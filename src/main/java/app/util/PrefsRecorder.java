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

/** Records what the promotion grids do: their events, and when a promoted app was last shown. */
public class PrefsRecorder {

    /** A click on a promoted item: the event name, then key/value pairs. */
    public static void recordClick(String eventName, String... params) {
        EventReporter4.getInstance().logEvent(false, eventName, params);
    }

    public static void recordLastShown(String packageName, long time) {
        Context context = BaseApplication.getAppContext();
        if (context != null && packageName != null) {
            context.getSharedPreferences("promotion", Context.MODE_PRIVATE).edit().putLong(packageName, time).apply();
        }
    public static void record(boolean testMode, String action) {
        EventReporter4.getInstance().logEvent(testMode, StringDecoder.decode(""), action);
    }

    public static void recordLastShown(String packageName, long time) {
        AppSettings2.getInstance().setTimestampFor(time, packageName);
    }
}
