package com.king.launcher.applock.lock.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    private final List<String> events = new ArrayList<String>();
    private List<LockPatternView.Cell> completed;

    private LockPatternViewApplock layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockPatternViewApplock view = new LockPatternViewApplock(activity, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.PatternListener() {
            public void onPatternStart() {
                events.add("start");
            }

            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                completed = pattern;
            }

            public void onPatternInput(List<LockPatternView.Cell> pattern) {
                events.add("input" + pattern.size());
            }

            public void onPatternEnd() {
                events.add("end");
            }
        });
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawnPatternReachesTheListenerCellByCell() {
        LockPatternViewApplock view = layOut();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 200, 100); // between cells: no hit
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50); // already in the pattern
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_UP, 250, 150);

        assertEquals(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2)), completed);
        assertEquals(Arrays.asList("end", "start", "input1", "input2", "input3", "input4"), events);
    }

    @Test
    public void disabledViewTakesNoPattern() {
        LockPatternViewApplock view = layOut();
        view.setEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(null, completed);
        assertTrue(events.isEmpty());
    }
}
