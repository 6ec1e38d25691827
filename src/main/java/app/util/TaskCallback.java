package app.util;

public interface TaskCallback {

    void notifyEvent(ValueProvider<?> liEvent, DataCache cache);


    void notifyCancel(PendingTask task);


}
