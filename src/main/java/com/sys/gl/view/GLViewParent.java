package com.sys.gl.view;

/** The parent of a {@link GLView}: a {@link GLViewGroup}, or the android view that hosts the tree. */
public interface GLViewParent {

    GLViewParent getParent();

    void requestLayout();

    boolean isLayoutRequested();

    void invalidateChild(GLView child);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
