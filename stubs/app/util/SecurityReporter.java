package app.util;

/**
 * Stand-in for the app-security SDK's event reporter (no registry serves it): it reports to the SDK's
 * server and tips, which are not here, so what is handed to it is dropped.
 */
public class SecurityReporter {
    private static final SecurityReporter instance = new SecurityReporter();

    public static SecurityReporter getInstance() {
        return instance;
    }

    public void report(int eventId) {
    }

    public void report(int eventId, String content, String extra, int iconResId, long duration) {
    }
}
