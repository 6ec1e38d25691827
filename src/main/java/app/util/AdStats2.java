package app.util;

/**
 * The statistics of the ads AdManager7 shows (ad types 1 to 3) and of the news pages that show them:
 * each event goes to the log under the tag "AdStats2".
 */
public final class AdStats2 {

    private static final String TAG = "AdStats2";

    private AdStats2() {
    }

    private static void log(Object... fields) {
        StringBuilder sb = new StringBuilder();
        for (Object field : fields) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(field);
        }
        AppLog2.debug(TAG, sb.toString());
    }

    /** A news page was opened from the given place. */
    public static void record(int adType, int location) {
        log("open", adType, location);
    }

    public static void recordEvent(int adType) {
        log("event", adType);
    }

    public static void recordStart(int adType) {
        log("start", adType);
    }

    public static void recordRequest(int adType, byte mediation) {
        log("request", adType, mediation);
    }

    /** A show was skipped, for the given reason (off, too soon, no ad, closed screen ...). */
    public static void recordSkip(int adType, int reason) {
        log("skip", adType, reason);
    }

    /** An ad was found: from the first (1) or the fallback (2) placement. */
    public static void recordResult(int adType, int attempt, String kind, byte level, AdPlatform owner) {
        log("result", adType, attempt, kind, level, owner == null ? null : owner.getName());
    }

    public static void recordOutcome(AdFormat format, int size, String callerKey, String placeId, long elapsedMs,
            int sizeBytes, String label, String kind, byte level) {
        log("loaded", format, size, callerKey, placeId, elapsedMs, sizeBytes, label, kind, level);
    }

    public static void recordShown(int adType, String source, byte level, AdPlatform owner) {
        log("shown", adType, source, level, owner == null ? null : owner.getName());
    }

    public static void recordDismissed(int adType, String source, byte level, AdPlatform owner) {
        log("dismissed", adType, source, level, owner == null ? null : owner.getName());
    }
}
