package app.util;

/**
 * Hears the lock screen (LockScreenManager's listener): unlocked, a message or status to show, an intruder
 * photo asked for, the title changed, the home screen asked for, the lock's state changed.
 */
public interface LockScreenListener {
    void onUnlock(String message);

    void onMessage(String message);

    void onIntruderRequested();

    void onTitleChanged(String title);

    void onHomeRequested();

    void onStatus(String message);

    void onStateChanged(int state);
}
