package app.util;

/** Stand-in for the notification cleaner module's registry of cleaned notifications (module not in this tree). */
public class CleanerRegistry {
    private static final CleanerRegistry instance = new CleanerRegistry();

    public static CleanerRegistry getInstance() {
        return instance;
    }

    public void handle(int param) {
    }

    public void clear() {
    }

    public void refresh() {
    }

    public void dismiss() {
    }
}
