package app.util;

/** The screen lock's state changes. */
public final class LockMonitor {

    /** Told when the screen was locked or unlocked. */
    public interface Listener {
        void onEvent();
    }

    /** Set when the lock state is to be read afresh (the theme guide asks so as it hands over to the home guide). */
    private static boolean stateReset;

    private LockMonitor() {
    }

    public static void resetState(boolean reset) {
        stateReset = reset;
    }
}
