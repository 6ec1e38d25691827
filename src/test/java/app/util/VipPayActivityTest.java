package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paid lock's purchase opens the pay screen by its class name (a manifest activity); with no billing the
 * lock stays unpaid after the screen has opened.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {

    @Test
    public void purchaseOpensPayScreenAndLockStaysUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceLock.getInstance().showPurchase(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        assertEquals(VipPayActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(VipPayActivity.class, next).setup();
        assertFalse(DeviceLock.getInstance().isPurchased());
    }
}
