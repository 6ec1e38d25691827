package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.EggsActivity;
import com.sys.adsdk.util.globaladctrl.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens and a provider: the ad frequency-cap provider starts with
 * today's show times (a show holds the other kinds back); the debug screen's log button turns the log
 * flag on; the billing test screen remembers the picked subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCapDebugAndBillingScreensTest {

    @Test
    public void capProviderStartKeepsTodaysShows() {
        FrequencyCapManager.INSTANCE.reset();
        assertEquals(1, FrequencyCapManager.INSTANCE.checkCap(EventType.SHOW_INSERT));
        FrequencyCapManager.INSTANCE.recordShow(EventType.UNLOCK);
        Robolectric.setupContentProvider(Bridge.class, "com.king.launcher.globaladctrl");
        assertEquals(-3, FrequencyCapManager.INSTANCE.checkCap(EventType.SHOW_INSERT));
        assertEquals(1, FrequencyCapManager.INSTANCE.checkCap(EventType.UNLOCK));
    }

    @Test
    public void eggsLogButtonTurnsLogFlagOn() {
        EggsActivity activity = Robolectric.buildActivity(EggsActivity.class).setup().get();
        activity.findViewById(R.id.eggs_log).performClick();
        assertTrue(PrefStore.getInstance().getBoolean(StringLookup.decode(""), false));
    }

    @Test
    public void billingTestRemembersSubscription() {
        BillingTestActivity activity = Robolectric.buildActivity(BillingTestActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.subscription_radio)).check(R.id.subscript_btn);
        assertTrue(activity.subscribed);
    }
}
