package app.util;

/** Records what the promotion grids do: their events, and when a promoted app was last shown. */
public class PrefsRecorder {

    /** A click on a promoted item: the event name, then key/value pairs. */
    public static void recordClick(String eventName, String... params) {
        EventReporter4.getInstance().logEvent(false, eventName, params);
    }

    public static void record(boolean testMode, String action) {
        EventReporter4.getInstance().logEvent(testMode, StringDecoder.decode(""), action);
    }

    public static void recordLastShown(String packageName, long time) {
        AppSettings2.getInstance().setTimestampFor(time, packageName);
    }
}
