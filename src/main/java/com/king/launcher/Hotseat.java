package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;

/**
 * The dock below the workspace pages (a GL view group): one row of cells.
 */
public class Hotseat extends GLFrameLayout {

    /** Whether the hotseat's icons show their labels (GridProfile makes room for them). */
    public static boolean showLabels;

    private final CellLayout content;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        content.setGridSize(5, 1);
        addView(content);
    }

    public CellLayout getLayout() {
        return content;
    }

    // While an app dropped on the uninstall target waits for the system's answer, its dock is in
    // uninstall mode; the mode ends when the answer comes (removed or not)
    private boolean uninstallMode;

    public void enterUninstallMode() {
        uninstallMode = true;
    }

    public void setUninstallMode(boolean removed) {
        uninstallMode = false;
    }

    /** Marks the dock as the place the dragged item came from. */
    public void setHighlighted(boolean highlighted) {
        setSelected(highlighted);
    }

    // What the launcher core asks the dock: its GL content layer and its folders
    /** The layer of the dock's row that holds its item views. */
    public app.util.CellContainer getContentLayout() {
        return content.getShortcutsContainer();
    }

    private Folder openFolder;

    public Folder getOpenFolder() {
        return openFolder;
    }

    // The item of the dock's view that shows the item (same id), or null.
    public app.util.ItemInfo getChildInfo(app.util.ItemInfo item) {
        for (int i = 0; i < content.getShortcutsAndWidgets().getChildCount(); i++) {
            Object tag = content.getShortcutsAndWidgets().getChildAt(i).getTag();
            if (tag instanceof app.util.ItemInfo && ((app.util.ItemInfo) tag).id == item.id) {
                return (app.util.ItemInfo) tag;
            }
        }
        return null;
    }
    /** The dock is shown (the dock setting). */
    public static boolean enabled = true;

    /** The dock's icons show their names. */
    public static boolean showAppNames = false;
}
