/*
 * Builds a grid of tasks from a layout spec and drives them through the shared ViewAnimator. A
 * caller sets a LayoutSpec, then build() asks the subclass's createItem for one task per cell,
 * runs each task, and starts the animator. attachView adds views to that same animator singleton,
 * and release() resets every built task and stops the animator. The items list is the state that
 * build() fills and release() walks.
 */
package app.util;

import android.content.Context;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGridLayer {

    private static final String tag = StringDecoder.decode("");

    public List<AbstractTask> items;
    final private String name;
    final private boolean enabled;
    private int durationMs = 300;
    private LayoutSpec layout = null;

    /**
     * Holds the cell list as given, together with the row and column counts of the whole grid.
     */
    static public class LayoutSpec {
        public List<ItemInfo2> cells;
        public int rows;
        public int columns;

        public LayoutSpec(List<ItemInfo2> infos, int rows, int columns) {
            cells = infos;
            this.rows = rows;
            this.columns = columns;
        }
    }

    /**
     * May return null for a cell, and build() then leaves that cell out.
     */
    abstract public AbstractTask createItem(String name, ItemInfo2 info, int rows, int cols);

    public AbstractGridLayer(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public void setLayoutSpec(LayoutSpec layout) {
        this.layout = layout;
    }

    public void build() {
        Context appContext = BaseApplication.getAppContext();
        String pkgName = null;
        if (appContext != null)
{ 
            pkgName = appContext.getPackageName();
AppLog2.infoDefault(pkgName);
}
        // Without a spec or cells, items keeps its earlier value (null before the first build) and
        // the animator is not started.
        if ((layout != null) && (layout.cells != null)) {
            int rows = layout.rows;
            int columns = layout.columns;
            // A fresh list is made on every call, so tasks from an earlier build can no longer be
            // reached through items; call release() first if they need resetting.
            items = new ArrayList<AbstractTask>();
            for (ItemInfo2 info : layout.cells) {
                AbstractTask item = createItem(getName(), info, rows, columns);
                if (item != null) {
                    items.add(item);
                    // Each task runs as soon as it is added, before the animator starts.
                    item.execute();
                } // if
            } // for
            ViewAnimator.getInstance().start();
        } // if
        appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        } // if
    }

    public void release() {
        // Without an app context nothing is reset and only a warning is logged.
        if (BaseApplication.getAppContext() != null) {
            if ((items != null) && (items.size() >= 0)) {
                for (AbstractTask item : items) {
                    item.reset();
                } // for
            } // if
            ViewAnimator.getInstance().stop();
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } // else


        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int v) {
        durationMs = v;
    }

    public void attachView(GLView view, int animType, boolean autoVisible) {
        ViewAnimator.getInstance().addView(view, animType, autoVisible);
    }
} // class AbstractGridLayer
