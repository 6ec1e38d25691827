package app.util;

import java.util.ArrayList;

/**
 * The grids (overlays) a render page drew: they bind their data when the page shows, free it when it hides, and
 * are let go when the page is recycled.
 */
public class PageModel {

    private final ArrayList<GridHost> overlays = new ArrayList<GridHost>();

    public void addOverlay(GridHost overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    public void load() {
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).onDataChanged();
        }
    }

    public void unload() {
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).onRelease();
        }
    }

    public void reset() {
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).onReset();
        }
        overlays.clear();
    }
}
