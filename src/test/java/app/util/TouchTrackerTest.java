package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A finger held still past the timeout long-clicks the view; moving past the touch slop first does not. */
@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {

    @Test
    public void heldStillLongClicksAndMovedAwayDoesNot() {
        GLView view = new GLView(RuntimeEnvironment.getApplication());
        final int[] longClicks = {0};
        view.setOnLongClickListener(new GLView.OnLongClickListener() {
            @Override
            public boolean onLongClick(GLView v) {
                longClicks[0]++;
                return true;
            }
        });
        TouchTracker tracker = new TouchTracker(view);
        Duration timeout = Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10);

        tracker.start(event(MotionEvent.ACTION_DOWN, 10));
        tracker.update(event(MotionEvent.ACTION_MOVE, 11));
        shadowOf(Looper.getMainLooper()).idleFor(timeout);
        assertTrue(tracker.isLongPressed());

        tracker.start(event(MotionEvent.ACTION_DOWN, 10));
        assertFalse(tracker.isLongPressed());
        tracker.update(event(MotionEvent.ACTION_MOVE, 200));
        shadowOf(Looper.getMainLooper()).idleFor(timeout);
        assertFalse(tracker.isLongPressed());
        assertEquals(1, longClicks[0]);
    }

    private static MotionEvent event(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }
}
