package app.util;

import java.util.Observable;

/**
 * Holds the count shown on the effect setting bubble of the menu; disable() clears it once the user
 * has no effect set, and observers get the new count.
 */
public class StateObservable extends Observable {

    private static StateObservable instance;

    private int status = 1;

    public static synchronized StateObservable getInstance() {
        if (instance == null) {
            instance = new StateObservable();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void disable() {
        if (status != 0) {
            status = 0;
            setChanged();
            notifyObservers(status);
        }
    }
}
