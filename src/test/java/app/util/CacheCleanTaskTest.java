package app.util;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanTaskTest {

    // A cancelled cleanup clears the cancel request, so the next vault task is not cancelled by it.
    @Test
    public void cancelledCleanupClearsTheCancelRequest() {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(1L);
        HashMap<String, Object> params = new HashMap<>();
        params.put(CacheCleanTask.KEY_IDS, ids);
        CacheCleanTask task = new CacheCleanTask();
        task.setParams(params);
        CancelFlag.set(true);
        try {
            task.run();
            assertFalse(CancelFlag.get());
        } finally {
            CancelFlag.set(false);
        }
    }
}
