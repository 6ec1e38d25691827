package app.util;

/** A scheduled task: its id, tag, time and on/off state; it logs its events and can be stopped. */
public interface Task {

    int getTaskId();

    String getTag();

    void setTag(String tag);

    long getTimestamp();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void logEvent(String category, String event);

    void onStop();
}
