package app.util;

/**
 * A check asked before an intent from a touch (a gesture, a shortcut) is started.
 */
public interface InputBlocker {

    interface TouchCallback {
        /** Whether the intent of the touch is dropped. */
        boolean shouldIgnore(String intentUri);
    }
}
