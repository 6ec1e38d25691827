package app.util;

/** Reports theme list events: what happened (action), where (row, column), how often, on which page and with what extra. */
public final class StatsCollector {

    private StatsCollector() {}

    public static void record(int action, int row, int column, int count, String pageKey, String extra) {
        EventReporter4.getInstance().logEvent(false, String.valueOf(action), String.valueOf(row), String.valueOf(column),
                String.valueOf(count), pageKey == null ? "" : pageKey, extra == null ? "" : extra);
    }
}
