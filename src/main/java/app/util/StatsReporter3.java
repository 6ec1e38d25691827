package app.util;

public class StatsReporter3 {

    public static void report(String key, String value, String extra) {
        EventReporter4.getInstance().logEvent(false, lll1l11lIl.Il1l1Il1Il(""), lll1l11lIl.Il1l1Il1Il(""), key, lll1l11lIl.Il1l1Il1Il(""), value, lll1l11lIl.Il1l1Il1Il(""), extra);
    }
}
