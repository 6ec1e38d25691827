package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocator3Test {

    @Test
    public void promoStatusReadsTheProductionDefaultsWithoutCloudConfig() {
        PromoItemStatus status = ServiceLocator3.getInstance().getService(PromoItemStatus.class);
        assertTrue(status.isReady());
        assertEquals(0, status.getPriority());
        assertEquals(60, status.getCount());
    }
}
