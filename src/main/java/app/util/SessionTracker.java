package app.util;

/**
 * The state of the current theme browsing session (0: none, 1: a theme shortcut opened it).
 */
public class SessionTracker {
    private static int state;

    public static void setState(int state) {
        SessionTracker.state = state;
    }

    public static void reset() {
        state = 0;
    }
}
