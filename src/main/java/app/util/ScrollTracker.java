package app.util;

import com.sys.gl.widget.GLScrollView;

/**
 * The scroll view a folder sits in (the hidden folder's), so the folder can scroll it while an item is dragged.
 */
public class ScrollTracker {

    private final GLScrollView scrollView;

    public ScrollTracker(GLScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public GLScrollView getScrollView() {
        return scrollView;
    }
}
