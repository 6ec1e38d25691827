package app.util;

/** Actions the notification cleaner asks the host to run on the cleaned notifications. */
public interface NotificationActions {
    void process(int param);

    void clear();

    void refresh();

    void dismiss();

    void cancelGuide();
}
