package app.util;

import com.king.launcher.customitem.FolderAppShortcutInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports the exposure of promoted apps in a folder: from when the folder page shows them until it hides them.
 */
public final class ItemExposureTracker {

    private static final HashMap<FolderAppShortcutInfo, Long> shownSince = new HashMap<FolderAppShortcutInfo, Long>();

    private ItemExposureTracker() {
    }

    public static synchronized void onShown(FolderAppShortcutInfo item) {
        if (!shownSince.containsKey(item)) {
            shownSince.put(item, System.currentTimeMillis());
        }
    }

    public static synchronized void onHidden(FolderAppShortcutInfo item) {
        if (shownSince.remove(item) != null) {
            ArrayList<Object> items = new ArrayList<Object>();
            items.add(item.buildDatasBean());
            ExposureReporter.getInstance().reportExposure(items, ExposureReporter.StatEvent.FOLDER_APPS, null);
        }
    }
}
