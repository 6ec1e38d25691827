package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.sys.gl.view.GLView;

/** Scrolls its one child vertically by drag and fling. */
public class GLScrollView extends GLFrameLayout {

    private final boolean horizontal;
    private final OverScroller scroller;
    private final int touchSlop;
    private android.view.VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float last;
    private boolean dragging;

    public GLScrollView(Context context) {
        this(context, null);
    }

    public GLScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    GLScrollView(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        GLFrameLayout.LayoutParams lp = (GLFrameLayout.LayoutParams) child.getLayoutParams();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (horizontal) {
            child.measure(unbounded, getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height));
        } else {
            child.measure(getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width), unbounded);
        }
    }

    private int scrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        GLView child = getChildAt(0);
        return horizontal ? Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()))
                : Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private void scrollToClamped(int pos) {
        pos = Math.max(0, Math.min(scrollRange(), pos));
        if (horizontal) {
            scrollTo(pos, getScrollY());
        } else {
            scrollTo(getScrollX(), pos);
        }
    }

    public void smoothScrollTo(int x, int y) {
        int from = horizontal ? getScrollX() : getScrollY();
        int to = Math.max(0, Math.min(scrollRange(), horizontal ? x : y));
        scroller.abortAnimation();
        if (horizontal) {
            scroller.startScroll(from, 0, to - from, 0);
        } else {
            scroller.startScroll(0, from, 0, to - from);
        }
        invalidate();
    }

    public void smoothScrollBy(int dx, int dy) {
        smoothScrollTo(getScrollX() + dx, getScrollY() + dy);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToClamped(horizontal ? scroller.getCurrX() : scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollToClamped(horizontal ? getScrollX() : getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                last = horizontal ? downX : downY;
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE: {
                float d = horizontal ? Math.abs(ev.getX() - downX) : Math.abs(ev.getY() - downY);
                float other = horizontal ? Math.abs(ev.getY() - downY) : Math.abs(ev.getX() - downX);
                if (d > touchSlop && d > other) {
                    dragging = true;
                    last = horizontal ? ev.getX() : ev.getY();
                }
                break;
            }
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float pos = horizontal ? ev.getX() : ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                last = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollToClamped((horizontal ? getScrollX() : getScrollY()) + (int) (last - pos));
                last = pos;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) (horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    if (horizontal) {
                        scroller.fling(getScrollX(), 0, -velocity, 0, 0, scrollRange(), 0, 0);
                    } else {
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, scrollRange());
                    }
                    invalidate();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}
