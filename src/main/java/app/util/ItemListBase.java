/*
 * Abstract base holding four item lists, an enabled flag, a root layout, and the resources and
 * style id taken from a Context. Subclasses fill the lists; clearAll empties all four, while
 * buildRoot and refresh are no-op defaults meant for overriding.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public abstract class ItemListBase {
    protected ArrayList<Vector3> topItems = new ArrayList<>();
    protected ArrayList<FloatPoint> bottomItems = new ArrayList<>();
    protected ArrayList<Vector3> cachedItems = new ArrayList<>();
    protected ArrayList<ItemLayout> pendingItems = new ArrayList<>();

    protected boolean enabled = true;

    protected ItemLayout layoutRoot;

    protected Resources resources;
    protected int styleId;

    public ItemListBase() {
    }

    public ItemListBase(Context context, int style) {
        this();
        // With a null context, resources stays null, so subclasses must check it before use.
        if (context != null) {
            this.resources = context.getResources();
        }
        this.styleId = style;
    }

    protected void clearAll() {
        this.pendingItems.clear();
        this.topItems.clear();
        this.bottomItems.clear();
        this.cachedItems.clear();
    }

    public BaseView buildRoot() {
        return null;
    }

    public void refresh() {
    }

}
