package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's page selection callbacks: who wants to hear that a page (or a custom item on it) was
 * selected or left.
 */
public class Callbacks {
    public interface SelectCallback {
        void onSelect(int page, int total, boolean isNearby, boolean isNeighbour, boolean isCurrent);

        void onDeselect(int page, int total, boolean isNearby, boolean isNeighbour, boolean isCurrent);
    }

    private final List<SelectCallback> selectCallbacks = new ArrayList<>();

    public void addSelectCallback(SelectCallback callback) {
        if (!selectCallbacks.contains(callback)) {
            selectCallbacks.add(callback);
        }
    }

    public void removeSelectCallback(SelectCallback callback) {
        selectCallbacks.remove(callback);
    }
}
