package app.util;

import android.view.MotionEvent;

/**
 * Touch callbacks of one node of the 3d scene (set with BaseView.setMouseEventListener); each answers
 * whether it took the event.
 */
public class GestureListener {
    protected final BaseView target;

    public GestureListener(BaseView target) {
        this.target = target;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onMove(MotionEvent prev, MotionEvent curr) {
        return false;
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
