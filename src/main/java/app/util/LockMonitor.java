package app.util;

/** The screen lock's state changes. */
public final class LockMonitor {

    /** Told when the screen was locked or unlocked. */
    public interface Listener {
        void onEvent();
    }

    private LockMonitor() {
    }
}
