package app.util;

/**
 * Debug log of the full-screen ad that AdManager5 shows in two kinds: the optimized one (true) and the
 * fallback one (false). Each step (asked, skipped with its reason, config picked, shown, clicked) is
 * written through AdLog.
 */
public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    private static String kindOf(boolean isOptimized) {
        return isOptimized ? "optimized" : "fallback";
    }

    /** The ad was asked for. */
    public static void logVerbose(boolean isOptimized) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " requested");
    }

    /** The ad was not shown, for the given reason. */
    public static void logVerbose(boolean isOptimized, String reason) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " skipped: " + reason);
    }

    /** The ad passed the first checks. */
    public static void log(boolean isOptimized) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " start");
    }

    /** The placement's mediation was picked. */
    public static void log(boolean isOptimized, byte mediationCode) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " mediation " + mediationCode);
    }

    /** An ad source was found in the first (1) or the fallback (2) group. */
    public static void log(boolean isOptimized, int group, String placeId, byte level, AdPlatform owner) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " group " + group + " place " + placeId + " level " + level + " owner " + owner);
    }

    /** The ad was shown. */
    public static void log(boolean isOptimized, String placeId, byte level, AdPlatform owner) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " shown place " + placeId + " level " + level + " owner " + owner);
    }

    /** The ad was clicked. */
    public static void logRaw(boolean isOptimized, String placeId, byte level, AdPlatform owner) {
        AdLog.logDebug(TAG, kindOf(isOptimized) + " clicked place " + placeId + " level " + level + " owner " + owner);
    }
}
