package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;

/** A row of page dots: the dot of the current page shows its "current" image, the others their default one. */
public class PageIndicator extends GLLinearLayout {

    /** The images of a dot: on the current page and on the others. */
    public static class DotIcons {
        final int currentResId;
        final int defaultResId;

        public DotIcons(int currentResId, int defaultResId) {
            this.currentResId = currentResId;
            this.defaultResId = defaultResId;
        }
    }

    private final java.util.ArrayList<DotIcons> icons = new java.util.ArrayList<>();
    private boolean dotsEnabled;
    private int currentPage;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the dot of page index; shown at once when visible. */
    public void addDot(int index, DotIcons dotIcons, GLLinearLayout.LayoutParams lp, boolean visible) {
        GLImageView dot = new GLImageView(getContext());
        dot.setImageResource(dotIcons.defaultResId);
        dot.setVisibility(visible ? GLView.VISIBLE : GLView.GONE);
        index = Math.max(0, Math.min(index, icons.size()));
        icons.add(index, dotIcons);
        addView(dot, index, lp);
    }

    public void setDotsEnabled(boolean enabled) {
        dotsEnabled = enabled;
        updateDots();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        updateDots();
    }

    public void setShowIndicator(boolean show) {
        setVisibility(show ? GLView.VISIBLE : GLView.GONE);
    }

    private void updateDots() {
        for (int i = 0; i < icons.size() && i < getChildCount(); i++) {
            DotIcons dotIcons = icons.get(i);
            ((GLImageView) getChildAt(i)).setImageResource(
                    dotsEnabled && i == currentPage ? dotIcons.currentResId : dotIcons.defaultResId);
        }
    }
}
