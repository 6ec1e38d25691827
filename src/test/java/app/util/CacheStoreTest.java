package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Test
    public void resultsReachRegisteredListenersUntilRemoved() {
        final List<Event> got = new ArrayList<>();
        EventListener3 listener = new EventListener3() {
            @Override
            public void onEvent(Event event) {
                got.add(event);
            }
        };
        CacheManager.getInstance().put("a", listener);
        CacheManager.getInstance().put("a", listener);
        TaskResult result = new TaskResult();
        TaskResultHub.getInstance().deliver(result);
        assertEquals(1, got.size());
        assertEquals(result, got.get(0));

        CacheManager.getInstance().remove("a", listener);
        TaskResultHub.getInstance().deliver(new TaskResult());
        assertEquals(1, got.size());
    }
}
