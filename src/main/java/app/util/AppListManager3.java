package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread-badge settings list (AppNotificationSettingsActivity): one ToggleItem per entry, switched on or off there.
 */
public class AppListManager3 {

    private static AppListManager3 instance;

    private final List<ToggleItem> items = new ArrayList<>();

    public static synchronized AppListManager3 getInstance() {
        if (instance == null) {
            instance = new AppListManager3();
        }
        return instance;
    }

    /** @param selectedOnly count only the entries that are switched on */
    public int getCount(boolean selectedOnly) {
        return filter(selectedOnly).size();
    }

    public ToggleItem getItem(boolean selectedOnly, int position) {
        return filter(selectedOnly).get(position);
    }

    /** A package came in (UnreadInstallReceiver): it joins the list under its package name. */
    public void addItem(String packageName) {
        if (find(packageName) == null) {
            items.add(new ToggleItem(-1, -1, packageName, null, true, true, BaseApplication.getAppContext()));
        }
    }

    public void removeItem(String packageName) {
        ToggleItem item = find(packageName);
        if (item != null) {
            items.remove(item);
        }
    }

    public void updateItem(String packageName) {
        ToggleItem item = find(packageName);
        if (item != null) {
            item.refreshState();
        }
    }

    private ToggleItem find(String packageName) {
        for (ToggleItem item : items) {
            if (item.matchesKey(packageName)) {
                return item;
            }
        }
        return null;
    }

    private List<ToggleItem> filter(boolean selectedOnly) {
        if (!selectedOnly) {
            return items;
        }
        List<ToggleItem> selected = new ArrayList<>();
        for (ToggleItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }
}
