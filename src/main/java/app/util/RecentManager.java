package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes lately opened from the store to be fetched elsewhere: kept until one of them is applied, which is then
 * handed over ({@link #deliver}).
 */
public class RecentManager {
    private static final int MAX_RECENT = 10;
    private static final RecentManager instance = new RecentManager();

    private final List<TaskRecord> recent = new ArrayList<TaskRecord>();

    public static RecentManager getInstance() {
        return instance;
    }

    /** Whether another theme may be kept. */
    public boolean isEnabled() {
        return recent.size() < MAX_RECENT;
    }

    public void add(TaskRecord theme) {
        recent.add(theme);
    }

    /** Whether a theme opened lately still waits to be applied. */
    public boolean isWaiting() {
        return !recent.isEmpty();
    }

    /** The theme came to be applied: it waits no more. */
    public void deliver(TaskRecord theme) {
        recent.remove(theme);
    }
}
