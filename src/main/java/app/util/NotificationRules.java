package app.util;

import java.util.ArrayList;
import java.util.List;

/** The notification rules still waiting to be applied; feedback logs them with a report. */
public class NotificationRules {
    private static final NotificationRules instance = new NotificationRules();
    private final List<String> pendingList = new ArrayList<>();

    public static NotificationRules getInstance() {
        return instance;
    }

    public List<String> getPendingList() {
        return pendingList;
    }
}
