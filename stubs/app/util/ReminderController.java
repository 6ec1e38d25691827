// Stand-in for the Cortana reminder service (Microsoft's assistant SDK, not served by Maven Central): it is
// never set up, so the notifications and texts handed to it are dropped.
package app.util;

import android.app.Notification;

public class ReminderController {

    private static final ReminderController instance = new ReminderController();

    public static ReminderController getInstance() {
        return instance;
    }

    public static boolean isSetupDone() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public void onPosted(String packageName, Notification notification) {
    }

    public void onRemoved(String packageName) {
    }

    public void handleText(String text) {
    }
}
