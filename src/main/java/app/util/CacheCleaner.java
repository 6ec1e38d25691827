package app.util;

/**
 * Intruder photo housekeeping events: all photos cleared, one photo removed, intruder settings changed.
 * There is no sync service behind them, so they go to the log.
 */
public class CacheCleaner {
    private static final String TAG = CacheCleaner.class.getSimpleName();

    public static void clearData() {
        AppLog2.info(TAG, "clearData");
    }

    public static void saveItem(String name) {
        AppLog2.info(TAG, "saveItem " + name);
    }

    public static void markPending() {
        AppLog2.info(TAG, "markPending");
    }
}
