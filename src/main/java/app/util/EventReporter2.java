package app.util;

/**
 * The app lock's three-byte page events, sent through {@link EventReporter4}.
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
}
