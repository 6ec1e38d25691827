package com.sys.gl.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.ArrayList;

/**
 * A scrolling list of adapter items. Every item gets its view; the subclass places them
 * ({@link #layoutItems}) and the list scrolls them vertically by touch.
 */
public abstract class GLAbsListView extends GLAdapterView<GLListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(GLAbsListView view, int scrollState);

        void onScroll(GLAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static class LayoutParams extends GLViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
        }
    }

    protected final ArrayList<GLView> headerViews = new ArrayList<GLView>();
    protected final ArrayList<GLView> footerViews = new ArrayList<GLView>();
    private GLListAdapter adapter;
    private OnScrollListener onScrollListener;
    private boolean dataChanged = true;
    private int contentHeight;
    private int pendingSelection = -1;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private boolean verticalScrollBarEnabled = true;
    private Drawable selector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public GLAbsListView(Context context) {
        this(context, null);
    }

    public GLAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public GLListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(GLListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        observer.onChanged();
        scrollTo(0, 0);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setVerticalScrollBarEnabled(boolean enabled) {
        verticalScrollBarEnabled = enabled;
    }

    /** The drawable behind the pressed item. */
    public void setSelector(Drawable selector) {
        this.selector = selector;
    }

    public boolean isVerticalScrollBarEnabled() {
        return verticalScrollBarEnabled;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /** Scrolls so that the item at {@code position} (headers counted) comes to the top. */
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
        invalidate();
    }

    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getBottom() > getScrollY()) {
                return i;
            }
        }
        return 0;
    }

    public int getLastVisiblePosition() {
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTop() < getScrollY() + getHeight()) {
                last = i;
            }
        }
        return last;
    }

    private void rebuild() {
        dataChanged = false;
        removeAllViews();
        for (GLView header : headerViews) {
            addView(header);
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            GLView view = adapter.getView(i, null, this);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(generateDefaultLayoutParams());
            }
            addView(view);
        }
        for (GLView footer : footerViews) {
            addView(footer);
        }
    }

    @Override
    protected GLViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public GLViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuild();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentHeight = measureItems(width - getPaddingLeft() - getPaddingRight());
        setMeasuredDimension(width, resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Measures the children for the given content width and returns the height they take. */
    protected abstract int measureItems(int width);

    /** Places the children, from the top of the content. */
    protected abstract void layoutItems(int width);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left - getPaddingLeft() - getPaddingRight());
        if (pendingSelection >= 0) {
            GLView target = getChildAt(Math.min(pendingSelection, getChildCount() - 1));
            pendingSelection = -1;
            scrollTo(0, target == null ? 0 : target.getTop() - getPaddingTop());
        }
        scrollTo(0, clampScroll(getScrollY()));
    }

    private int clampScroll(int y) {
        int max = Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        return Math.max(0, Math.min(max, y));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (onScrollListener != null) {
            int first = getFirstVisiblePosition();
            onScrollListener.onScroll(this, first, Math.max(0, getLastVisiblePosition() - first + 1), getChildCount());
        }
    }

    private void setScrollState(int state) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (dragging) {
                    scrollTo(0, clampScroll(getScrollY() + (int) (lastY - ev.getY())));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                } else {
                    clickItemAt(ev.getX(), ev.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    private void clickItemAt(float x, float y) {
        int cx = (int) x + getScrollX();
        int cy = (int) y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                int position = i - headerViews.size();
                long id = adapter != null && position >= 0 && position < adapter.getCount() ? adapter.getItemId(position) : -1;
                performItemClick(child, i, id);
                return;
            }
        }
    }
}
