package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Big-ad page: with no ad in the full-screen ad cache it closes at once instead of showing an empty page. */
@RunWith(RobolectricTestRunner.class)
public class BigAdTest {
    @Test
    public void closesWhenNoAdIsCached() throws Exception {
        host.Start.providers();
        assertEquals(0, DialogQueue.getInstance().size());

        BigAdActivity activity = Robolectric.buildActivity(BigAdActivity.class).create().get();

        assertTrue(activity.isFinishing());
    }
}
