package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;

/** A vertical list of adapter items, with header and footer views and a divider gap between rows. */
public class GLListView extends GLAbsListView {

    private int dividerHeight;

    public GLListView(Context context) {
        super(context);
    }

    public GLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        requestLayout();
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void addHeaderView(GLView view) {
        headerViews.add(view);
        setAdapter(getAdapter());
    }

    public void addFooterView(GLView view) {
        footerViews.add(view);
        setAdapter(getAdapter());
    }

    public boolean removeFooterView(GLView view) {
        boolean removed = footerViews.remove(view);
        if (removed) {
            setAdapter(getAdapter());
        }
        return removed;
    }

    @Override
    protected int measureItems(int width) {
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0,
                    child.getLayoutParams().width), getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().height));
            height += child.getMeasuredHeight();
            shown++;
        }
        return height + Math.max(0, shown - 1) * dividerHeight;
    }

    @Override
    protected void layoutItems(int width) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + dividerHeight;
        }
    }
}
