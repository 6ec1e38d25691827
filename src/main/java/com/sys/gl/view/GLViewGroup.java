package com.sys.gl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/** A {@link GLView} that holds child views, measures and lays them out and hands them touches. */
public class GLViewGroup extends GLView implements GLViewParent {

    public static class LayoutParams {
        public static final int MATCH_PARENT = -1;
        public static final int FILL_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        public int width;
        public int height;

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            this(LayoutInflater.layoutSize(c, attrs, "layout_width"), LayoutInflater.layoutSize(c, attrs, "layout_height"));
        }

        public LayoutParams(LayoutParams source) {
            this(source.width, source.height);
        }
    }

    public static class MarginLayoutParams extends LayoutParams {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public MarginLayoutParams(int width, int height) {
            super(width, height);
        }

        public MarginLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            int margin = LayoutInflater.dimension(c, attrs, "layout_margin", 0);
            leftMargin = LayoutInflater.dimension(c, attrs, "layout_marginLeft", margin);
            topMargin = LayoutInflater.dimension(c, attrs, "layout_marginTop", margin);
            rightMargin = LayoutInflater.dimension(c, attrs, "layout_marginRight", margin);
            bottomMargin = LayoutInflater.dimension(c, attrs, "layout_marginBottom", margin);
        }

        public MarginLayoutParams(LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }

        public void setMargins(int left, int top, int right, int bottom) {
            leftMargin = left;
            topMargin = top;
            rightMargin = right;
            bottomMargin = bottom;
        }
    }

    private final ArrayList<GLView> children = new ArrayList<GLView>();
    private GLView touchTarget;
    private boolean disallowIntercept;
    private boolean clipChildren = true;
    private boolean splitMotionEvents;
    private final Rect clipRect = new Rect();

    public GLViewGroup(Context context) {
        super(context);
    }

    public GLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- children

    public int getChildCount() {
        return children.size();
    }

    public GLView getChildAt(int index) {
        return index < 0 || index >= children.size() ? null : children.get(index);
    }

    public int indexOfChild(GLView child) {
        return children.indexOf(child);
    }

    public void addView(GLView child) {
        addView(child, -1);
    }

    public void addView(GLView child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addView(child, index, params);
    }

    public void addView(GLView child, int width, int height) {
        LayoutParams params = generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        addView(child, -1, params);
    }

    public void addView(GLView child, LayoutParams params) {
        addView(child, -1, params);
    }

    public void addView(GLView child, int index, LayoutParams params) {
        if (child.getParent() != null) {
            throw new IllegalStateException("The specified child already has a parent. "
                    + "You must call removeView() on the child's parent first.");
        }
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        child.mLayoutParams = params;
        if (index < 0 || index > children.size()) {
            index = children.size();
        }
        children.add(index, child);
        child.assignParent(this);
        if (isAttachedToWindow()) {
            child.dispatchAttachedToWindow();
        }
        onViewAdded(child);
        requestLayout();
        invalidate();
    }

    protected boolean addViewInLayout(GLView child, int index, LayoutParams params) {
        addView(child, index, params);
        return true;
    }

    public void removeView(GLView view) {
        int index = children.indexOf(view);
        if (index >= 0) {
            removeViewAt(index);
        }
    }

    public void removeViewInLayout(GLView view) {
        removeView(view);
    }

    public void removeViewAt(int index) {
        GLView child = children.remove(index);
        if (touchTarget == child) {
            touchTarget = null;
        }
        if (child.isAttachedToWindow()) {
            child.dispatchDetachedFromWindow();
        }
        child.assignParent(null);
        onViewRemoved(child);
        requestLayout();
        invalidate();
    }

    public void removeViews(int start, int count) {
        for (int i = start + count - 1; i >= start; i--) {
            removeViewAt(i);
        }
    }

    public void removeAllViews() {
        for (int i = children.size() - 1; i >= 0; i--) {
            removeViewAt(i);
        }
    }

    public void removeAllViewsInLayout() {
        removeAllViews();
    }

    public void bringChildToFront(GLView child) {
        if (children.remove(child)) {
            children.add(child);
            requestLayout();
            invalidate();
        }
    }

    protected void onViewAdded(GLView child) {
    }

    protected void onViewRemoved(GLView child) {
    }

    @Override
    protected GLView findViewTraversal(int id) {
        if (id == getId()) {
            return this;
        }
        for (GLView child : children) {
            GLView v = child.findViewTraversal(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Override
    protected GLView findViewWithTagTraversal(Object tag) {
        GLView self = super.findViewWithTagTraversal(tag);
        if (self != null) {
            return self;
        }
        for (GLView child : children) {
            GLView v = child.findViewWithTagTraversal(tag);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Override
    void dispatchAttachedToWindow() {
        super.dispatchAttachedToWindow();
        for (GLView child : new ArrayList<GLView>(children)) {
            child.dispatchAttachedToWindow();
        }
    }

    @Override
    void dispatchDetachedFromWindow() {
        for (GLView child : new ArrayList<GLView>(children)) {
            child.dispatchDetachedFromWindow();
        }
        super.dispatchDetachedFromWindow();
    }

    // ---- layout params

    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p;
    }

    protected boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }

    // ---- measure

    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        for (GLView child : children) {
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    protected void measureChild(GLView child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
    }

    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        LayoutParams lp = child.getLayoutParams();
        int hMargins = 0;
        int vMargins = 0;
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            hMargins = m.leftMargin + m.rightMargin;
            vMargins = m.topMargin + m.bottomMargin;
        }
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + hMargins + widthUsed, lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + vMargins + heightUsed, lp.height));
    }

    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        return android.view.ViewGroup.getChildMeasureSpec(spec, padding, childDimension);
    }

    // ---- drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (GLView child : new ArrayList<GLView>(children)) {
            drawChild(canvas, child, 0);
        }
    }

    protected boolean drawChild(Canvas canvas, GLView child, long drawingTime) {
        if (clipChildren && !child.isFreeLayoutEnabled()) {
            int save = canvas.save();
            child.getHitRect(clipRect);
            canvas.clipRect(clipRect);
            child.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            child.draw(canvas);
        }
        return false;
    }

    @Override
    public void invalidateChild(GLView child) {
        invalidate();
    }

    public void setClipChildren(boolean clipChildren) {
        this.clipChildren = clipChildren;
    }

    public boolean getClipChildren() {
        return clipChildren;
    }

    public void setClipToPadding(boolean clipToPadding) {
    }

    /** Children appear and go without transitions here. */
    public void setLayoutTransition(android.animation.LayoutTransition transition) {
    }

    public void setMotionEventSplittingEnabled(boolean split) {
        splitMotionEvents = split;
    }

    public boolean isMotionEventSplittingEnabled() {
        return splitMotionEvents;
    }

    // ---- touch

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchTarget = null;
            disallowIntercept = false;
        }
        boolean intercepted = (action == MotionEvent.ACTION_DOWN || touchTarget != null)
                && !disallowIntercept && onInterceptTouchEvent(ev);
        if (intercepted && touchTarget != null) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            dispatchTransformedTouchEvent(cancel, touchTarget);
            cancel.recycle();
            touchTarget = null;
        }
        if (!intercepted && action == MotionEvent.ACTION_DOWN) {
            for (int i = children.size() - 1; i >= 0; i--) {
                GLView child = children.get(i);
                if (child.getVisibility() == VISIBLE && isTransformedTouchPointInView(ev.getX(), ev.getY(), child)
                        && dispatchTransformedTouchEvent(ev, child)) {
                    touchTarget = child;
                    return true;
                }
            }
        }
        if (!intercepted && touchTarget != null) {
            boolean handled = dispatchTransformedTouchEvent(ev, touchTarget);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTransformedTouchPointInView(float x, float y, GLView child) {
        float[] point = toChildPoint(x, y, child);
        return child.pointInView(point[0], point[1]);
    }

    private float[] toChildPoint(float x, float y, GLView child) {
        float[] point = {x + getScrollX() - child.getLeft(), y + getScrollY() - child.getTop()};
        Matrix inverse = new Matrix();
        if (child.getMatrix().invert(inverse)) {
            inverse.mapPoints(point);
        }
        return point;
    }

    private boolean dispatchTransformedTouchEvent(MotionEvent ev, GLView child) {
        float[] point = toChildPoint(ev.getX(), ev.getY(), child);
        MotionEvent transformed = MotionEvent.obtain(ev);
        transformed.setLocation(point[0], point[1]);
        boolean handled = child.dispatchTouchEvent(transformed);
        transformed.recycle();
        return handled;
    }
}
