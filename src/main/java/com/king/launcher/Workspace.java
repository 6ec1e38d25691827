package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * The home screen's pages (each a CellLayout, a GL view group), side by side; one page shows at a time.
 */
public class Workspace extends GLViewGroup {

    private int currentPage;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screen id of each page, in page order. */
    private final java.util.ArrayList<Long> screenIds = new java.util.ArrayList<Long>();

    /** Adds a page with the next free screen id (a fresh workspace's ids are its page indexes). */
    public CellLayout addScreen() {
        long id = getPageCount();
        while (screenIds.contains(id)) {
            id++;
        }
        return addScreen(id);
    }

    public CellLayout addScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        screenIds.add(screenId);
        addView(page);
        return page;
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        if (index < screenIds.size()) {
            screenIds.remove(index);
        }
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The wallpaper's x offset for the current page: 0 on the first page, 1 on the last. */
    public float getWallpaperOffset() {
        int count = getPageCount();
        return count > 1 ? (float) currentPage / (count - 1) : 0f;
    }

    public GLView getPageAt(int index) {
        return getChildAt(index);
    }

    public CellLayout getCellLayout(int index) {
        return (CellLayout) getChildAt(index);
    }

    public CellLayout getCurrentLayout() {
        return getCellLayout(currentPage);
    }

    public void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(currentPage * width, 0);
    }

    /** How a layer over the pages (a folder) moves in and out. */
    public enum AnimStyle {
        DEFAULT
    }

    /** Whether the app may not be put on the home screen: it is not installed. */
    public static boolean isBlockedPackage(String packageName) {
        return packageName != null && !LauncherModel.isPackageInstalled(
                LauncherApplication.getInstance().getPackageManager(), packageName);
    }

    // What the launcher core asks the workspace.

    private CellLayout.CellInfo touchedCell;

    private boolean pagingEnabled = true;

    private boolean dragEnabled = true;

    /** The cell under the finger when a drag starts, or null. */
    public CellLayout.CellInfo getTouchedCell() {
        return touchedCell;
    }

    /** While the drop bar shows, the pages don't scroll. */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void refreshScreens() {
        requestLayout();
    }

    public long getCurrentScreenId() {
        return getScreenIdForPage(currentPage);
    }

    public long getScreenIdForPage(int page) {
        return page >= 0 && page < screenIds.size() ? screenIds.get(page) : -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        return screenIds.indexOf(screenId);
    }

    public void snapToPage(int page, Runnable onDone) {
        if (pagingEnabled) {
            snapToPage(page);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /** The view of the item (same id) on any page, or null. */
    public GLView getViewForItem(app.util.ItemInfo item) {
        for (int i = 0; i < getPageCount(); i++) {
            GLViewGroup items = getCellLayout(i).getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                Object tag = items.getChildAt(j).getTag();
                if (tag instanceof app.util.ItemInfo && ((app.util.ItemInfo) tag).id == item.id) {
                    return items.getChildAt(j);
                }
            }
        }
        return null;
    }

    // While an app dropped on the uninstall target waits for the system's answer, its workspace is in
    // uninstall mode; the mode ends when the answer comes (removed or not)
    private boolean uninstallMode;

    public void enterUninstallMode() {
        uninstallMode = true;
    }

    public void setUninstallMode(boolean removed) {
        uninstallMode = false;
    }

    /** Takes the views of the item with the id (as text) off the pages. */
    public void removeItemById(String id, boolean animate) {
        for (int i = 0; i < getPageCount(); i++) {
            GLViewGroup items = getCellLayout(i).getShortcutsAndWidgets();
            for (int j = items.getChildCount() - 1; j >= 0; j--) {
                Object tag = items.getChildAt(j).getTag();
                if (tag instanceof app.util.ItemInfo && String.valueOf(((app.util.ItemInfo) tag).id).equals(id)) {
                    items.removeViewAt(j);
                }
            }
        }
    }

    // The page transition effect and the edit selection
    // Closes the folder open over the pages.
    public void closeFolder(Folder folder) {
        folder.close();
    }

    // Takes the items of the edit selection off the pages (target ALL: all of them), then runs onDone.
    public void removeItemById(boolean animate, boolean keepFolders, app.util.RemoveScope.Target target,
                               Runnable onDone, Runnable onCancel) {
        app.util.ModeManager.Mode mode = app.util.ModeManager.getInstance().getMode();
        if (mode != null) {
            for (app.util.ItemInfo.ItemHolder holder : mode.getItems()) {
                removeItemById(String.valueOf(holder.item.id), animate);
            }
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    private app.util.SortableLayer transitionEffect;

    // The effect the pages scroll with.
    public void setSource(app.util.SortableLayer effect) {
        transitionEffect = effect;
    }
    private boolean interactive = true;

    /** While not interactive (a clean animation runs over it) the pages take no touches. */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return !interactive || super.onInterceptTouchEvent(ev);
    }

    /** A touch on the pages that no item took stays with the pages, so the drag layer sees it through (gestures). */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return super.onTouchEvent(ev) || interactive;
    }

    public boolean isAnimating() {
        return getAnimation() != null && !getAnimation().hasEnded();
    }

    private boolean layoutSuppressed;

    /** Layout passes wait while a folder icon measures itself unscaled. */
    public void disableLayout() {
        layoutSuppressed = true;
    }

    public void enableLayout() {
        layoutSuppressed = false;
        requestLayout();
    }

    @Override
    public void requestLayout() {
        if (!layoutSuppressed) {
            super.requestLayout();
        }
    }

    // What the folder layers ask of the pages; these members name classes of the launcher core (Folder,
    // FolderController, ModeManager, SortableLayer)
    // The folder open over the pages: the hidden folder while its layer shows, else the folder page in view.
    public Folder getOpenFolder() {
        app.util.FolderController controller = ((Launcher) getContext()).getFolderController();
        if (controller == null) {
            return null;
        }
        if (controller.isFolderOpen()) {
            return controller.getHideFolder();
        }
        return controller.isFolderShowing() ? controller.getCurrentFolder() : null;
    }

    // Whether a folder is open over the pages (a tap on them closes it).
    public boolean hasPendingClose() {
        return getOpenFolder() != null;
    }

    public void closeOpenFolder() {
        app.util.FolderController controller = ((Launcher) getContext()).getFolderController();
        if (controller == null) {
            return;
        }
        if (controller.isFolderOpen()) {
            controller.setFolderVisible(true);
        } else if (controller.isFolderShowing()) {
            controller.closeFolder(true);
        }
    }

    // Ends the selection of items on the pages.
    public void clearSelection() {
        app.util.ModeManager.getInstance().clearMode(app.util.ModeManager.Mode.TYPE_WORKSPACE_MODE);
    }

    // The pages draw no sorted effect layer of their own.
    public app.util.SortableLayer getSortableLayer() {
        return null;
    }

    // What the home screen's GL code asks the pages

    /** The page of the screen id, or null. */
    public CellLayout getPageByScreenId(long screenId) {
        int index = getPageIndexForScreenId(screenId);
        return index < 0 ? null : getCellLayout(index);
    }

    /** The page of the screen id (a long), or null; with an int, getCellLayout takes the page's index. */
    public CellLayout getCellLayout(long screenId) {
        return getPageByScreenId(screenId);
    }

    /** Puts the view at the cell of the dock (container -101) or of the screen's page (added when missing). */
    public void addInScreen(GLView child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == -101L) {
            layout = ((Launcher) getContext()).getHotseat().getLayout();
        } else {
            layout = getPageByScreenId(screenId);
            if (layout == null) {
                layout = addScreen(screenId);
            }
        }
        if (child.getParent() instanceof GLViewGroup) {
            ((GLViewGroup) child.getParent()).removeView(child);
        }
        layout.addViewToCellLayout(child, new CellLayout.LayoutParams(x, y, spanX, spanY));
    }

    private final java.util.ArrayList<Long> reservedIds = new java.util.ArrayList<Long>();

    /** Adds an empty page for the screen id while a place is searched on it (see releaseTempSpace). */
    public void reserveId(long screenId) {
        if (getPageIndexForScreenId(screenId) < 0) {
            addScreen(screenId);
            reservedIds.add(screenId);
        }
    }

    /** Takes the reserved pages that stayed empty away again. */
    public void releaseTempSpace() {
        for (long id : reservedIds) {
            CellLayout page = getPageByScreenId(id);
            if (page != null && page.getShortcutsContainer().getChildCount() == 0) {
                removeView(page);
            }
        }
        reservedIds.clear();
    }

    /** A page added for a new screen is complete: lay the pages out again. */
    public void finishAddScreen() {
        refreshScreens();
    }

    /** The page the home screen opens on. */
    public int getDefaultScreen() {
        return 0;
    }

    /** The item layers of all pages, and the dock's with includeHotseat. */
    public java.util.ArrayList<app.util.CellContainer> getCellLayouts(boolean includeHotseat) {
        java.util.ArrayList<app.util.CellContainer> layers = new java.util.ArrayList<app.util.CellContainer>();
        for (int i = 0; i < getPageCount(); i++) {
            layers.add(getCellLayout(i).getShortcutsContainer());
        }
        if (includeHotseat) {
            layers.add(((Launcher) getContext()).getHotseat().getLayout().getShortcutsContainer());
        }
        return layers;
    }

    /** The first item view on the pages that is, or whose item is, of the class; or null. */
    public GLView findViewByClass(Class<?> type) {
        for (int i = 0; i < getPageCount(); i++) {
            GLViewGroup items = getCellLayout(i).getShortcutsContainer();
            for (int j = 0; j < items.getChildCount(); j++) {
                GLView child = items.getChildAt(j);
                if (type.isInstance(child) || type.isInstance(child.getTag())) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The screen id of the page, or -1 when it is no page of the workspace. */
    public long getScreenIdForLayout(CellLayout layout) {
        return getScreenIdForPage(indexOfChild(layout));
    }

    /** The container of the layout's items: the dock (-101) or the workspace (-100). */
    public long getContainerIdFor(CellLayout layout) {
        return layout == ((Launcher) getContext()).getHotseat().getLayout() ? -101L : -100L;
    }

    public void snapToScreenId(long screenId, Runnable onDone) {
        snapToPage(Math.max(0, getPageIndexForScreenId(screenId)), onDone);
    }

    /** Whether an item of the home screen is being dragged. */
    public boolean isDragging() {
        return ((Launcher) getContext()).isDragging();
    }

    /** The pages show one at a time: there is no overview of them here. */
    public boolean isInOverviewMode() {
        return false;
    }

    /** Whether the pages are between two pages (not snapped). */
    public boolean isScrolling() {
        return getScrollX() != currentPage * getWidth();
    }

    // The folder is dissolved: its items go to free cells of the pages, from the folder's page on.
    public void addItemsToFolder(java.util.ArrayList<app.util.ShortcutInfo> items, Folder folder) {
        app.util.FolderData info = folder.getInfo();
        int page = info != null && info.container == -100L ? Math.max(0, getPageIndexForScreenId(info.screenId))
                : currentPage;
        int[] cell = new int[2];
        for (app.util.ShortcutInfo item : items) {
            while (page < getPageCount() && !getCellLayout(page).findCellForSpan(cell, 1, 1)) {
                page++;
            }
            if (page >= getPageCount()) {
                addScreen().findCellForSpan(cell, 1, 1);
            }
            long screenId = getScreenIdForPage(page);
            addInScreen(((Launcher) getContext()).createShortcut(item), -100L, screenId, cell[0], cell[1], 1, 1);
            LauncherModel.updateItemInDb(getContext(), item, -100L, (int) screenId, cell[0], cell[1]);
        }
    }
}
