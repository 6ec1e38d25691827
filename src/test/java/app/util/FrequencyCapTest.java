package app.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Frequency cap: after a show of one kind, another kind waits out the gap (-3) while the same kind may
 * show again (1); a priority kind that starts holds the others back until it shows. After the day's 24 shows (no
 * cloud config) no kind may show (-2).
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {
    @Test
    public void showOfOneKindHoldsBackOthers() {
        FrequencyCapManager cap = FrequencyCapManager.INSTANCE;
        cap.reset();
        assertEquals(1, cap.checkCap(EventType.SHOW_INSERT));

        cap.recordShow(EventType.UNLOCK);
        assertEquals(-3, cap.checkCap(EventType.SHOW_INSERT));
        assertEquals(1, cap.checkCap(EventType.UNLOCK));

        cap.markPending(EventType.FULLSCREEN_AD);
        assertEquals(-3, cap.checkCap(EventType.STARTUP_STATE));
        cap.recordShow(EventType.FULLSCREEN_AD);
        assertEquals(null, FrequencyCapManager.getActiveRecord());
    }

    @Test
    public void theDaysShowLimitHoldsEveryKind() {
        // the framework's clock reads the same day as the cap's day start
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        FrequencyCapManager cap = FrequencyCapManager.INSTANCE;
        cap.reset();
        for (int i = 0; i < 23; i++) {
            cap.recordShow(EventType.UNLOCK);
        }
        assertEquals(1, cap.checkCap(EventType.UNLOCK));

        cap.recordShow(EventType.UNLOCK);
        assertEquals(-2, cap.checkCap(EventType.UNLOCK));
        assertEquals(-2, cap.checkCap(EventType.SHOW_INSERT));
    }
}
