package app.util;

import java.util.ArrayList;
import java.util.List;

/** Collects the theme store's page events and reports them together, at the latest when the store is left. */
public class EventQueue {

    private static final int FLUSH_SIZE = 10;
    private static EventQueue instance;

    private final List<PageStatEvent> events = new ArrayList<>();
    private int currentPage;

    public static synchronized EventQueue getInstance() {
        if (instance == null) {
            instance = new EventQueue();
        }
        return instance;
    }

    public synchronized void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public synchronized int getCurrentPage() {
        return currentPage;
    }

    public synchronized void enqueue(PageStatEvent event) {
        events.add(event);
        if (events.size() >= FLUSH_SIZE) {
            flush(true);
        }
    }

    public void flush() {
        flush(false);
    }

    /** Reports the queued events; without <b>force</b> only once a batch has gathered. */
    public synchronized void flush(boolean force) {
        if (events.isEmpty() || (!force && events.size() < FLUSH_SIZE)) {
            return;
        }
        for (PageStatEvent event : events) {
            EventReporter4.getInstance().logEvent(false, event.getName(), event.getPageCode(), event.getStartTime(),
                    event.getDuration());
        }
        events.clear();
    }
}
