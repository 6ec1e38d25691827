/*
 * Represents a type 4 launcher item tied to a screen and a component. writeToContentValues adds
 * the screen id and the flattened component name to the base fields. addToWorkspace resizes the
 * container's widget view to the item's spans, and does so at most once.
 */
package app.util;

import android.content.ComponentName;
import android.content.ContentValues;
import com.king.launcher.Launcher;

public class AppShortcutInfo extends ItemInfo {
    /**
     * Set by addItemNow; once it is true, addToWorkspace does nothing.
     */
    private boolean alreadyAdded;
    public ComponentName componentName;
    /**
     * Must be non-null when addItemNow runs, because that method reads its widget view; unbind
     * resets it to null.
     */
    public WidgetHostContainer container = null;
    public int screenId = -1;

    public AppShortcutInfo(int screenId, ComponentName componentName) {
        this.itemType = 4;
        this.screenId = screenId;
        this.componentName = componentName;
        this.spanX = -1;
        this.spanY = -1;
    }

    @Override
    public void writeToContentValues(ContentValues contentValues) {
        super.writeToContentValues(contentValues);
        contentValues.put(StringLookup.decode(""), Integer.valueOf(this.screenId));
        // A null component is stored as an empty string rather than being left out.
        contentValues.put(StringLookup.decode(""), this.componentName == null ? "" : this.componentName.flattenToString());
    }

    void addToWorkspace(Launcher launcherHost) {
        if (!this.alreadyAdded) {
            addItemNow(launcherHost);
        }
    }

    void addItemNow(Launcher launcherHost) {
        WidgetResizer.resize(this.container.getWidgetView(), launcherHost, this.spanX, this.spanY);
        this.alreadyAdded = true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""));
        sb.append(Integer.toString(this.screenId));
        sb.append(StringLookup.decode(""));
        ComponentName componentName = this.componentName;
        sb.append(componentName == null ? StringLookup.decode("") : componentName.flattenToString());
        sb.append(super.toString());
        sb.append(StringLookup.decode(""));
        return sb.toString();
    }

    @Override
    public void unbind() {
        super.unbind();
        this.container = null;
    }
}
