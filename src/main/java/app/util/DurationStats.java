package app.util;

import java.util.HashMap;
import java.util.Map;

/** Times of network requests by kind (the search suggestions' SUGGEST_REQUEST): count and average go to the log. */
public final class DurationStats {

    public static final String SUGGEST_REQUEST = "suggest_request";

    private static final String TAG = "DurationStats";
    private static final Map<String, long[]> totals = new HashMap<>();

    private DurationStats() {
    }

    public static synchronized void record(String kind, long durationMs) {
        long[] total = totals.get(kind);
        if (total == null) {
            total = new long[2];
            totals.put(kind, total);
        }
        total[0]++;
        total[1] += durationMs;
        AppLog2.debug(TAG, kind + ": " + durationMs + " ms, average " + (total[1] / total[0]) + " ms of " + total[0]);
    }
}
