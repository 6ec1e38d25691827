package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen's pages (each a CellLayout), side by side; one page shows at a time.
 */
public class Workspace extends ViewGroup {

    private int currentPage;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellLayout addScreen() {
        CellLayout page = new CellLayout(getContext());
        addView(page);
        return page;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public View getPageAt(int index) {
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

    /** Whether the app may not be put on the home screen: it is not installed. */
    public static boolean isBlockedPackage(String packageName) {
        return packageName != null && !LauncherModel.isPackageInstalled(
                LauncherApplication.getInstance().getPackageManager(), packageName);
    }

    // s3-core: what the LauncherCore tangle asks the workspace. The stand-in's screens are its pages: a screen's
    // id is its page's index.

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

    public CellLayout addScreen(long screenId) {
        return addScreen();
    }

    public void refreshScreens() {
        requestLayout();
    }

    public long getCurrentScreenId() {
        return currentPage;
    }

    public long getScreenIdForPage(int page) {
        return page;
    }

    public int getPageIndexForScreenId(long screenId) {
        return screenId >= 0 && screenId < getPageCount() ? (int) screenId : -1;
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
    public View getViewForItem(app.util.ItemInfo item) {
        for (int i = 0; i < getPageCount(); i++) {
            ViewGroup items = getCellLayout(i).getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                Object tag = items.getChildAt(j).getTag();
                if (tag instanceof app.util.ItemInfo && ((app.util.ItemInfo) tag).id == item.id) {
                    return items.getChildAt(j);
                }
            }
        }
        return null;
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

    public boolean isAnimating() {
        return getAnimation() != null && !getAnimation().hasEnded();
    }
}
