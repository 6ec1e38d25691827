/*
 * Reads update settings from ConfigReader and AppSettings2 and decides whether enough time has
 * passed since the last check. shouldUpdateSince combines the stored time with the configured
 * interval. Each other method returns one setting with a fixed default.
 */
package app.util;

public class UpdatePolicy {
    private static final String lastCheckKey = StringDecoder.decode("");

    private static final String enabledKey = StringDecoder.decode("");

    public static boolean isNetworkAllowed() {
        return ConfigReader.getBoolean(9, StringDecoder.decode(""), StringDecoder.decode(""), false);
    }

    public static boolean shouldCheckOnWifi() {
        return ConfigReader.getBoolean(9, StringDecoder.decode(""), StringDecoder.decode(""), false);
    }

    public static boolean isSilentMode() {
        // Counts as silent only when the value is exactly 1; the default 0 and any other value
        // give false.
        return ConfigReader.getInt(8, StringDecoder.decode(""), StringDecoder.decode(""), 0) == 1;
    }

    public static int getIntervalMillis() {
        int minutes = ConfigReader.getInt(8, StringDecoder.decode(""), StringDecoder.decode(""), 10);
        // The default of 10 minutes gives 600,000 ms. Values above 35,791 minutes overflow the int
        // product.
        return minutes * 60000; // convert minutes to milliseconds
    }

    public static long getLastCheckTime() {
        return AppSettings2.getInstance().getLastErrorTime();
    }

    public static void setLastCheckTime(long time) {
        AppSettings2.getInstance().setLastErrorTime(time);
    }

    public static boolean shouldUpdateSince(long referenceTime) {
        long lastCheck = getLastCheckTime();
        boolean allowed = true;

        // A stored time of 0 means no check yet, so the update is allowed; any negative stored
        // time blocks it.
        if (lastCheck == 0) {
            allowed = true;
        } else if (lastCheck > 0) {
            long interval = getIntervalMillis();
            // Math.abs treats a reference time before the last check like one after it. With a
            // last check of 1,000,000 and the default 600,000 interval, both 1,700,000 and 300,000
            // give true (700,000 > 600,000). 1,600,000 gives false, because exactly 600,000 is not
            // greater.
            allowed = Math.abs(referenceTime - lastCheck) > interval;
        } else {
            allowed = false;
        }

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString()
        );
        return allowed;
    }

    public static int getSavedVersion() {
        return ConfigReader.getInt(9, StringDecoder.decode(""), StringDecoder.decode(""), 0);
    }

    public static boolean isForced() {
        return false;
    }
}
