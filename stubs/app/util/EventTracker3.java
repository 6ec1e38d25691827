package app.util;

/**
 * Stand-in for the analytics funnel tracker of the setup wizard, theme guide and set-default dialogs
 * (events and stages by number): records nothing.
 */
public class EventTracker3 {
    public static void track(int event) {
    }

    public static void track(int event, int value, String label) {
    }

    public static void record(int event) {
    }

    public static void report(int event) {
    }

    public static void report(int event, int type, String label, int level, boolean shown, int source, Object extra) {
    }

    public static void reportEvent(int event) {
    }

    public static void reportStage(int stage) {
    }
}
