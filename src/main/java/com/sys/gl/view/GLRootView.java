package com.sys.gl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.util.ActivityHolder;

/**
 * The android view that shows a GL view tree: it measures, lays out and draws the tree's content
 * view and hands it touches and keys.
 */
public class GLRootView extends View {

    /** The parent of the content view: joins the tree to this view. */
    final class RootParent implements GLViewParent {
        @Override
        public GLViewParent getParent() {
            return null;
        }

        @Override
        public void requestLayout() {
            GLRootView.this.requestLayout();
            GLRootView.this.invalidate();
        }

        @Override
        public boolean isLayoutRequested() {
            return GLRootView.this.isLayoutRequested();
        }

        @Override
        public void invalidateChild(GLView child) {
            GLRootView.this.invalidate();
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (GLRootView.this.getParent() != null) {
                GLRootView.this.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }

        GLRootView getHost() {
            return GLRootView.this;
        }
    }

    private final RootParent rootParent = new RootParent();
    private GLView contentView;

    public GLRootView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setContentView(GLView view) {
        if (contentView != null) {
            if (contentView.isAttachedToWindow()) {
                contentView.dispatchDetachedFromWindow();
            }
            contentView.assignParent(null);
        }
        contentView = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.mLayoutParams = new GLViewGroup.LayoutParams(GLViewGroup.LayoutParams.MATCH_PARENT,
                        GLViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.assignParent(rootParent);
            if (isAttachedToWindow()) {
                view.dispatchAttachedToWindow();
            }
        }
        requestLayout();
        invalidate();
    }

    public GLView getContentView() {
        return contentView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityHolder.attach(this);
        if (contentView != null && !contentView.isAttachedToWindow()) {
            contentView.dispatchAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (contentView != null && contentView.isAttachedToWindow()) {
            contentView.dispatchDetachedFromWindow();
        }
        ActivityHolder.detach(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        GLViewGroup.LayoutParams lp = contentView.getLayoutParams();
        contentView.forceLayout();
        contentView.measure(GLViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                GLViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            contentView.getViewTreeObserver().dispatchOnGlobalLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ActivityHolder.onDrawFrame();
        if (contentView != null && contentView.getViewTreeObserver().dispatchOnPreDraw()) {
            contentView.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return contentView != null && contentView.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (contentView != null && contentView.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }
}
