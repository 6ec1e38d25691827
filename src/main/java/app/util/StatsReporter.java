package app.util;

/**
 * The address of a stats request: a base and the event's id and kind; and the one-number reports of the home
 * screen items (shown today).
 */
public class StatsReporter {
    private final StringBuilder url;

    public StatsReporter(String base) {
        url = new StringBuilder(base);
    }

    public void reportEvent(long id, String kind) {
        url.append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).append(kind);
    }

    public String build() {
        return url.toString();
    }

    public static void report(int event) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                String.valueOf(event));
    }

    /** Reports a search entry's use: the place it was opened from (2 wallpaper pager, 3 online wallpapers) and the event. */
    public static void report(int source, String event) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), event, String.valueOf(source));
    }

    /** Reports a charge screen event: its name, whether the screen came after charging, and its value. */
    public static void report(String event, boolean fromBoot, String value) {
        EventReporter4.getInstance().logEvent(false, event, String.valueOf(fromBoot), value);
    }
}
