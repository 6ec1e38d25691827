package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionUtilTest {

    @Test
    public void snapshotLeavesOutClearedEntries() {
        assertEquals(Arrays.asList("a", "b"), CollectionUtil.snapshot(Arrays.asList("a", null, "b")));
    }

    @Test
    public void mainThreadOnlyCallsFailOffTheMainThread() throws Exception {
        CollectionUtil.assertMainThread();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                CollectionUtil.assertMainThread();
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        worker.join();
        assertTrue(thrown.get() instanceof IllegalArgumentException);
    }
}
