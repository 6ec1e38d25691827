package com.king.launcher.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScalableLayoutTest {

    /** Job 1: a layout drawn at half size (sl_scale 0.5) hands its child the touch point in the child's own unscaled coordinates. */
    @Test
    public void touchIsMappedThroughTheScale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.sl_scale, "0.5").build();
        ScalableLayout layout = new ScalableLayout(activity, attrs);
        final float[] seen = new float[2];
        View child = new View(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                seen[0] = event.getX();
                seen[1] = event.getY();
                return true;
            }
        };
        layout.addView(child, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(layout, new FrameLayout.LayoutParams(200, 200));
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 75, 125, 0));

        // offset is 200 * (1 - 0.5) / 2 = 50: (75 - 50) / 0.5 = 50, (125 - 50) / 0.5 = 150
        assertEquals(50f, seen[0], 0.01f);
        assertEquals(150f, seen[1], 0.01f);
    }
}
