package app.util;

public final class TaskSentinels {
    private static final Tag REMOVED_TASK = new Tag("REMOVED_TASK");
    private static final Tag CLOSED_EMPTY = new Tag("CLOSED_EMPTY");

    public static final Tag getClosedEmpty() {
        return CLOSED_EMPTY;
    }

    public static final Tag getRemovedTask() {
        return REMOVED_TASK;
    }
}
