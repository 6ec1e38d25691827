package app.util;

/**
 * Analytics events, sent through {@link EventReporter4}: static reports of a name with key/value pairs, and the
 * app lock's three-byte page events.
 */
public class EventReporter2 {
    private final byte source;
    private final byte page;
    private final byte action;

    public EventReporter2(byte source, byte page, byte action) {
        this.source = source;
        this.page = page;
        this.action = action;
    }

    public void report() {
        EventReporter4.getInstance().logEvent(false, "applock_page", "source", String.valueOf(source),
                "page", String.valueOf(page), "action", String.valueOf(action));
    }

    public static void report(boolean testMode, String eventName, String... params) {
        EventReporter4.getInstance().logEvent(testMode, eventName, params);
    }

    public static void reportEvent(boolean testMode, String eventName, String... params) {
        EventReporter4.getInstance().logEvent(testMode, eventName, params);
    }
}
