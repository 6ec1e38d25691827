package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The themes opened from the store wait until applied; only so many are kept. */
public class RecentManagerTest {

    @Test
    public void themeWaitsUntilDeliveredAndKeepingStopsAtTheLimit() {
        RecentManager recent = new RecentManager();
        TaskRecord theme = new TaskRecord();
        assertFalse(recent.isWaiting());
        recent.add(theme);
        assertTrue(recent.isWaiting());
        recent.deliver(theme);
        assertFalse(recent.isWaiting());
        for (int i = 0; i < 10; i++) {
            assertTrue(recent.isEnabled());
            recent.add(new TaskRecord());
        }
        assertFalse(recent.isEnabled());
    }
}
