package app.util;

import java.util.Observable;

/**
 * Holds the count shown on the desktop settings bubble: set when a bubble broadcast says an update
 * waits; observers (the menu bar, the badge of the launcher state) get the new count.
 */
public class UpdateTimer extends Observable {

    private static UpdateTimer instance;

    private int status;

    public static synchronized UpdateTimer getInstance() {
        if (instance == null) {
            instance = new UpdateTimer();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void markUpdated() {
        status = 1;
        setChanged();
        notifyObservers(status);
    }
}
