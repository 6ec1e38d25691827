package app.util;

/**
 * Counts how the menu's banner ad fared: the show requests, the shows, the result of each attempt and
 * the code of the reason it was not placed; every record goes to the log.
 */
public class StatsTracker {

    private static final String TAG = "StatsTracker";

    private static int showRequests;
    private static int shows;

    public static void markShowRequested() {
        showRequests++;
    }

    public static void markShown() {
        shows++;
    }

    public static void reportError(int code) {
        reportCode(code);
    }

    public static void reportCode(int code) {
        AppLog2.info(TAG, "code " + code + " requests " + showRequests + " shows " + shows);
    }

    public static void reportPlatform(Object platform) {
        AppLog2.info(TAG, "platform " + platform);
    }

    public static void reportResult(int source, String kind, byte level, AdPlatform owner) {
        AppLog2.info(TAG, "result " + source + " " + kind + " " + level + " " + owner);
    }

    public static void recordShow(String requestId, byte flags, AdPlatform platform) {
        shows++;
        AppLog2.info(TAG, "show " + requestId + " " + flags + " " + platform);
    }

    public static void recordClick(String requestId, byte flags, AdPlatform platform) {
        AppLog2.info(TAG, "click " + requestId + " " + flags + " " + platform);
    }

    public static void recordError(int code) {
        reportCode(code);
    }
}
