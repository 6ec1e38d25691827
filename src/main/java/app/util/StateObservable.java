package app.util;

import java.util.Observable;

/**
 * The count of new desktop effects that the menu's effect bubble shows; observers hear the count (an Integer).
 */
public class StateObservable extends Observable {
    private static final StateObservable INSTANCE = new StateObservable();

    private int status;

    public static StateObservable getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    /** No new effects to point at: the bubble goes away. */
    public void disable() {
        if (status != 0) {
            status = 0;
            setChanged();
            notifyObservers(status);
        }
    }
}
