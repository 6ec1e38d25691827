package app.util;

import java.util.ArrayList;

/**
 * The home screen's page-select listeners (Launcher.getCallbacks()): items on a page told when their page is
 * selected or left, and the home screen's state they compare theirs with.
 */
public class SelectCallbacks {

    public interface SelectCallback {
        void onSelect(int currentPage, int currentScreen, boolean selectFirst, boolean selectLast, boolean changePage);

        void onDeselect(int currentPage, int currentScreen, boolean selectFirst, boolean selectLast, boolean changePage);
    }

    private final ArrayList<SelectCallback> callbacks = new ArrayList<>();
    private int currentState;

    public void addCallback(SelectCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SelectCallback callback) {
        callbacks.remove(callback);
    }

    public int getCurrentState() {
        return currentState;
    }
}
