/*
 * Holds one toggleable entry keyed by a package name; its icon and label come from resource ids
 * or, when those are -1, from PathResolver lookups by key. Three flags drive it: available
 * reflects whether the package is installed, active is its inverse, and selected is the stored
 * ignored flag from ExcludedRefStore, read only while available. refresh recomputes active then
 * selected through setters that notify each Listener, whereas refreshState sets the same fields
 * silently. Selection changes are written back to the store only while the item is not active.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 *  Representation of an item for a toggle.
 *
 */
public class ToggleItem {

    protected boolean available;
    /**
     * -1 means no resource; getIcon and getLabel then resolve by key instead.
     */
    protected int iconResId = -1;
    protected int labelResId = -1;
    /**
     * Filled by the first getLabel call and reused afterwards; nothing here clears it.
     */
    protected String cachedLabel = null;
    protected boolean selected;
    protected boolean firstChange;
    protected boolean active;
    protected boolean firstActiveChange;
    protected boolean defaultEnabled;
    protected Context context;
    protected boolean storable;
    protected boolean persistent;
    protected String key;
    protected CopyOnWriteArrayList<Listener> listeners;
    protected ItemStatus.SettingKey source;


    {
        selected = false;
        // firstChange and firstActiveChange make the first setSelected or setActive call store and
        // notify even when the value equals the initial false.
        firstChange = true;
        active = false;
        firstActiveChange = true;
        defaultEnabled = true;
        context = null;
        // Copy-on-write lets a listener add or remove listeners during a callback, since each loop
        // walks a snapshot.
        listeners = new CopyOnWriteArrayList<Listener>();
    }

    protected final String tag;


    {
        tag = StringLookup.decode("");
    }

    public ToggleItem(int iconResId, int labelResId, String key, ItemStatus.SettingKey source, boolean persistent, boolean storable, Context context) {
        this.context = context;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.key = key;
        this.source = source;
        this.persistent = persistent;
        this.storable = storable;
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void refreshState() {
        // Order matters: isDisabled and computeStoredState both read available, so it is refreshed
        // first. Unlike refresh, no listener hears about these changes.
        available = checkEnabled();
        active = isDisabled();
        selected = computeStoredState();
    }

    public Drawable getIcon() {
        if (iconResId != -1) {
            return this.context.getResources().getDrawable(iconResId);
        }
        return PathResolver.getAppIcon(this.context, key);
    }

    public String getLabel() {
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Resolved once, from the resource when one is set, otherwise from the app label found for
        // key.
        if (cachedLabel == null) {
            if (labelResId != -1) {
                cachedLabel = context.getString(labelResId);
            } else {
                cachedLabel = PathResolver.getAppLabel(this.context, key);
            }
        }
        return cachedLabel;
    }

    public String getKey() {
        return key;
    }

    public boolean matchesKey(String packageName) {
        // Case-insensitive, so Abc matches abc; a null argument yields false.
        return key.equalsIgnoreCase(packageName);
    }


    protected boolean checkEnabled() {
        return LauncherHelper2.isPackageInstalled(context, key);
    }

    public boolean isAvailable() {
        return available;
    }

    protected boolean isDisabled() {
        return !isAvailable();
    }

    public ItemStatus.SettingKey getSource() {
        return source;
    }

    protected boolean computeStoredState() {
        // An unavailable item reads as unselected without consulting the store.
        if (!isAvailable()) {
            return false;
        }
        return loadPersisted();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the state as available or not.
     * Notifies listeners if the state changes.
     *
     * @param enabled new state
     */
    public void setAvailable(boolean enabled) {
        // Runs refresh afterwards, so listeners hear of any resulting active or selected change;
        // setters there notify only on an actual change.
        this.available = enabled;
        refresh();
    }

    public void setSelected(boolean selected) {
        String marker = StringLookup.decode("");
        int length = marker.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(marker)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(marker.charAt(i));
        }
        // Example: on a new item, setSelected(false) passes because firstChange is true; a second
        // setSelected(false) is skipped; setSelected(true) then passes because the value differs.
        if (firstChange || selected != this.selected) {
            if (firstChange) {
                firstChange = false;
            }
            this.selected = selected;
            // While active, the value stays in memory only; when persisted, onPersisted runs for
            // every listener before onSelectionChanged.
            if (shouldPersist()) {
                persistSelected(this.selected);
                for (Listener listener : this.listeners) {
                    listener.onPersisted(this);
                }
            }
            for (Listener listener : this.listeners) {
                listener.onSelectionChanged(this);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    protected boolean shouldPersist() {
        return !this.isActive();
    }

    public void persistSelected(boolean selected) {
        ExcludedRefStore.getInstance().updateIgnored(key, selected);
    }

    protected boolean loadPersisted() {
        return ExcludedRefStore.getInstance().isCachedIgnored(this.key);
    }

    protected void setActive(boolean active) {
        // With no application context the call changes nothing, and firstActiveChange stays true
        // so the next call made with a context still notifies.
        if (BaseApplication.getAppContext() != null && (firstActiveChange || active != this.active)) {
            if (firstActiveChange) {
                firstActiveChange = false;
            }
            this.active = active;
            for (Listener listener : this.listeners) {
                listener.onActiveChanged(this);
            }
        }
        HashSet set = new HashSet<>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    public void refresh() {
        // active is set first so shouldPersist inside setSelected sees the new value. Example:
        // when setAvailable(false) runs after an uninstall, active becomes true, then selected
        // becomes false without being written to the store.
        setActive(isDisabled());
        setSelected(computeStoredState());
    }

    public boolean supportsToggle() {
        return true;
    }

    /**
     * Listener for changes of a {@link ToggleItem}.
     */
    public static interface Listener {

        /**
         * Called when the selection state changes
         *
         * @param item {@link app.util.ToggleItem} with the selection change.
         */
        public void onSelectionChanged(ToggleItem item);

        /**
         * Called when the active state of the item changes.
         *
         * @param item {@link ToggleItem} with the activation changed.
         */
        public void onActiveChanged(ToggleItem item);

        /**
         * Called when the selection state has been persisted.
         *
         * @param item {@link app.util.ToggleItem} whose selection was persisted.
         */
        public void onPersisted(ToggleItem item);

    }

    public boolean isActive() {
        return active;
    }

}
