package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Runs its action when the user swipes down on a search view (the search page's close gesture).
 */
public class RunnableGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Runnable action;

    public RunnableGestureListener(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (velocityY > 0 && velocityY > Math.abs(velocityX)) {
            action.run();
            return true;
        }
        return false;
    }
}
