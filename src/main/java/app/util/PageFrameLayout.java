package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that holds a reference to its page and a lock flag.
 */
public class PageFrameLayout extends FrameLayout {

    private SearchLayout page = null;
    private boolean locked = false;

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the {@link SearchLayout} associated with this layout.
     *
     * @param page reference to set
     */
    public void setPage(SearchLayout page) {
        this.page = page;
    }

    public SearchLayout getPage() {
        return this.page;
    }

    protected boolean isLocked() {
        return locked;
    }


    public void onVisibilityChanged(boolean visible, boolean isBack) {
    }

    /**
     * Receive a change in the title string.
     *
     * @param newTitle new title
     */
    public void onTitleChanged(String newTitle) {
        // default does nothing
    }

    public void lock() {
        this.locked = true;
    }

    public void unlock() {
        this.locked = false;
    }

}
