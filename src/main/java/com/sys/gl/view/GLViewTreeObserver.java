package com.sys.gl.view;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners told of global events of a GL view tree: a layout pass done, a frame about to be drawn. */
public final class GLViewTreeObserver {

    public interface OnGlobalLayoutListener {
        void onGlobalLayout();
    }

    public interface OnPreDrawListener {
        boolean onPreDraw();
    }

    private final CopyOnWriteArrayList<OnGlobalLayoutListener> globalLayoutListeners =
            new CopyOnWriteArrayList<OnGlobalLayoutListener>();
    private final CopyOnWriteArrayList<OnPreDrawListener> preDrawListeners =
            new CopyOnWriteArrayList<OnPreDrawListener>();

    GLViewTreeObserver() {
    }

    public boolean isAlive() {
        return true;
    }

    public void addOnGlobalLayoutListener(OnGlobalLayoutListener listener) {
        globalLayoutListeners.add(listener);
    }

    public void removeOnGlobalLayoutListener(OnGlobalLayoutListener listener) {
        globalLayoutListeners.remove(listener);
    }

    @Deprecated
    public void removeGlobalOnLayoutListener(OnGlobalLayoutListener listener) {
        removeOnGlobalLayoutListener(listener);
    }

    public void addOnPreDrawListener(OnPreDrawListener listener) {
        preDrawListeners.add(listener);
    }

    public void removeOnPreDrawListener(OnPreDrawListener listener) {
        preDrawListeners.remove(listener);
    }

    public void dispatchOnGlobalLayout() {
        for (OnGlobalLayoutListener listener : globalLayoutListeners) {
            listener.onGlobalLayout();
        }
    }

    /** @return false when a listener cancels the frame */
    public boolean dispatchOnPreDraw() {
        boolean cancel = false;
        for (OnPreDrawListener listener : preDrawListeners) {
            cancel |= !listener.onPreDraw();
        }
        return !cancel;
    }
}
