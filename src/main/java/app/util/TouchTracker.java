package app.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;

/**
 * Watches a view's touches for a long press: when the finger stays down past the long-press timeout
 * without moving beyond the touch slop, the view performs its long click.
 */
public class TouchTracker {

    private final GLView view;

    private final int touchSlop;

    private float downX;

    private float downY;

    private boolean longPressed;

    private final Runnable checkForLongPress = new Runnable() {
        @Override
        public void run() {
            if (!longPressed && view.performLongClick()) {
                view.setPressed(false);
                longPressed = true;
            }
        }
    };

    public TouchTracker(GLView view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** The finger went down: a long press is checked for after the timeout. */
    public void start(MotionEvent event) {
        cancel();
        downX = event.getX();
        downY = event.getY();
        view.postDelayed(checkForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    /** A move beyond the touch slop, a lift or a cancel ends the check. */
    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_MOVE
                || Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
            view.removeCallbacks(checkForLongPress);
        }
    }

    public void cancel() {
        view.removeCallbacks(checkForLongPress);
        longPressed = false;
    }

    /** True once the long click was performed, until cancelled. */
    public boolean isLongPressed() {
        return longPressed;
    }
}
