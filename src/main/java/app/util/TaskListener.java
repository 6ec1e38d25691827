package app.util;

public interface TaskListener {

    void onTaskDone(BaseJob completedTask);

    void onReset();

    void logEvent(String eventId, String data);

    boolean isEnabled(String featureKey);
}
