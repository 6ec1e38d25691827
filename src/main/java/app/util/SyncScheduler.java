package app.util;

/**
 * Gates for the full-screen ads of the clean and boost screens: the remote switches of the two ad styles and
 * the pacing kept in PreferenceStore6 (time and count of the last shown ad, time of the last gated show).
 * Callers show an ad only when isUpdateDue() and isDailyLimitReached() both answer true.
 */
public class SyncScheduler {
    private static final String section = StringDecoder.decode("");
    private static final String fullKey = StringDecoder.decode("");
    private static final String quickKey = StringDecoder.decode("");
    private static final String intervalKey = StringDecoder.decode("");
    private static final String dailyCapKey = StringDecoder.decode("");

    public static boolean isFullSyncEnabled() {
        return ConfigReader.read(0, section, fullKey, 0) >= 1;
    }

    public static boolean isQuickSyncEnabled() {
        return ConfigReader.read(0, section, quickKey, 0) >= 1;
    }

    /** True once the configured interval (seconds) has passed since the last shown ad. */
    public static boolean isUpdateDue() {
        long interval = ConfigReader.read(0, section, intervalKey, 600) * 1000L;
        return System.currentTimeMillis() - PreferenceStore6.getInstance().getTimestamp() >= interval;
    }

    /** True while today's shown ads stay under the configured daily cap (the count is of the last shown day). */
    public static boolean isDailyLimitReached() {
        long last = PreferenceStore6.getInstance().getTimestamp();
        if (!android.text.format.DateUtils.isToday(last)) {
            return true;
        }
        return PreferenceStore6.getInstance().getCount() < ConfigReader.read(0, section, dailyCapKey, 5);
    }

    /** True once the interval has passed since the last show gated by AdGate. */
    public static boolean isQuickSyncDue() {
        long interval = ConfigReader.read(0, section, intervalKey, 600) * 1000L;
        return System.currentTimeMillis() - PreferenceStore6.getInstance().getUpdated() >= interval;
    }
}
