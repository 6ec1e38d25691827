package app.util;

public interface TaskListener {

    void onTaskDone(BaseJob completedTask);

    void onReset();

    void logEvent(String eventId, String data);

    boolean isEnabled(String featureKey);

    /** The task of this id logged an event. */
    void onTaskEvent(int taskId);
}
