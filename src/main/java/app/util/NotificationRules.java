package app.util;

import java.util.ArrayList;
import java.util.List;

/** The notification rules still waiting to be applied; feedback logs them with a report. */
public class NotificationRules {
    private static final NotificationRules instance = new NotificationRules();
    private final List<String> pendingList = new ArrayList<>();
    private boolean enabled;

    public static NotificationRules getInstance() {
        return instance;
    }

    public List<String> getPendingList() {
        return pendingList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The number of rules of the given type still waiting; this holder keeps one list for all types. */
    public int getState(int type) {
        return pendingList.size();
    }

    /** The number of waiting rules to tell of, at least the given minimum. */
    public int nextInt(int min) {
        return Math.max(min, pendingList.size());
    }

    /** Screen-on is when the waiting rules are applied; applying them is the cleaner module's part. */
    public void onScreenOn() {
    }
}
