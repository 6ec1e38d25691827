package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureSimulatorTest {
    @Test
    public void tapLiftsTheFingerAfterItsDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        root.addView(child);
        root.layout(0, 0, 100, 100);
        child.layout(0, 0, 50, 50);
        List<Integer> actions = new ArrayList<>();
        child.setOnTouchListener((v, event) -> actions.add(event.getActionMasked()));

        new GestureSimulator(root).tap(child);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN), actions);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), actions);
    }
}
