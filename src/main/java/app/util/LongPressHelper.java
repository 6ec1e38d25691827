package app.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;

/**
 * Finds a long press on a view whose touches its children take: startCheck on the press, handleTouch for the
 * following touches (a move past the touch slop, a release or a cancel ends the check); when the press lasts
 * the long-press time the view's long click is performed.
 */
public class LongPressHelper {

    private final GLView host;
    private boolean performed;
    private float downX;
    private float downY;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (host.performLongClick()) {
                performed = true;
            }
        }
    };

    public LongPressHelper(GLView host) {
        this.host = host;
    }

    public boolean hasPerformedLongPress() {
        return performed;
    }

    public void startCheck(MotionEvent event) {
        performed = false;
        downX = event.getX();
        downY = event.getY();
        host.removeCallbacks(check);
        host.postDelayed(check, ViewConfiguration.getLongPressTimeout());
    }

    public void handleTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                cancel();
            }
        } else {
            cancel();
        }
    }

    public void cancel() {
        performed = false;
        host.removeCallbacks(check);
    }
}
