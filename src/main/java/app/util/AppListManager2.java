package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A promoted-app slot (all-apps item, folder app, theme push ...) whose list comes from the server: the list
 * is kept by LauncherCache under the slot's number (its version), and the slot shows the last item of it.
 */
public abstract class AppListManager2 implements AdSettings2 {

    protected final Context context;

    private LockSettings selected;

    public AppListManager2(Context context) {
        this.context = context;
    }

    /** The items of the list as they were loaded and kept. */
    public abstract void onItemsLoaded(List<LockSettings> loadedItems);

    /** Whether an item of the server's list may be shown. */
    public boolean acceptItem(LockSettings item) {
        return item != null;
    }

    /** The item the slot shows: the one chosen, else the last of the list; null for an empty list. */
    public LockSettings getLastItem() {
        if (selected != null) {
            return selected;
        }
        List<LockSettings> items = LauncherCache.getInstance().loadItems(getVersion());
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public void selectItem(LockSettings item) {
        selected = item;
    }

    /** The chosen item was used up: it leaves the list. */
    public void removeSelected() {
        if (selected == null) {
            return;
        }
        List<LockSettings> items = LauncherCache.getInstance().loadItems(getVersion());
        if (items != null && items.remove(selected)) {
            LauncherCache.getInstance().refreshItems(items, getVersion());
        }
        selected = null;
    }

    @Override
    public String getName() {
        return AdSettings2.keys[getVersion()];
    }

    @Override
    public String getUrl() {
        return AdSettings2.urls[getVersion()];
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(Exception e) {
        onItemsLoaded(LauncherCache.getInstance().loadItems(getVersion()));
    }

    /** The server's list: the accepted items are kept and handed on. */
    @Override
    public void onResult(String jsonString) {
        List<LockSettings> accepted = new ArrayList<>();
        List<LockSettings> parsed = LauncherCache.getInstance().parseItems(jsonString);
        if (parsed != null) {
            for (LockSettings item : parsed) {
                if (acceptItem(item)) {
                    accepted.add(item);
                }
            }
        }
        LauncherCache.getInstance().refreshItems(accepted, getVersion());
        onItemsLoaded(accepted);
    }
}
