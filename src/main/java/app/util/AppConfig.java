package app.util;

import android.app.Activity;

/**
 * Stand-in for the entry point of the notification cleaner module (not in this tree): it keeps the
 * host callbacks that NotificationHub hands it; attaching the listener service is the module's part.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private HostCallbacks hostCallbacks;

    public static AppConfig getInstance() {
        return instance;
    }

    public void setHostCallbacks(HostCallbacks callbacks) {
        hostCallbacks = callbacks;
    }

    public HostCallbacks getHostCallbacks() {
        return hostCallbacks;
    }

    /** The cleaner's rules, whose enabled flag says whether notifications are cleaned. */
    public NotificationRules getNotificationConfig() {
        return NotificationRules.getInstance();
    }

    public void attachService() {
    }

    /** Opening the cleaner's screen is the module's part. */
    public void show(Activity activity, int source) {
    }

    /** Sending the event to the module's log is the module's part. */
    public void logEvent(String eventName, String message, boolean withDetails) {
    }
}
