package app.util;

/**
 * Stand-in for the analytics timing of the set-default check (begun, ended with the dialog shown, or
 * ended without one and a reason code): records nothing.
 */
public class CheckTracker {
    public static final CheckTracker INSTANCE = new CheckTracker();

    public static CheckTracker getInstance() {
        return INSTANCE;
    }

    public void begin() {
    }

    public void finish() {
    }

    public void end(int reason) {
    }
}
