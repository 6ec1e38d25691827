package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial loading through ActivityRouter with the ads config that LauncherApplication starts (an unpaid
 * user): for a position whose ad unit the cloud config names, the AdMob adapter's request ends in the
 * stand-in's "no fill", which comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String message) {
            errors.add(errorCode + " " + message);
        }
    };

    @Test
    public void unpaidLoadEndsInTheNetworksNoFill() {
        assertNull(ActivityRouter.getInstance().load(context, new AdPlacement("inter-1", AdNetwork.ADMOB, "boost_result"), listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("3 domain: com.google.android.gms.ads, message: No fill."), errors);
    }

    /** The daily show count lives in the store that LauncherApplication hands the ads config, and starts again on a new day. */
    @Test
    public void showCountStartsAgainOnANewDay() {
        SettingsStore6 store = SettingsStore6.INSTANCE.getInstance();
        MaxTimesHelper.showAd();
        assertEquals(1, store.getInt("ad_show_times", 0));

        store.putLong("ad_last_show_time", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        assertFalse(MaxTimesHelper.isShowMaxTimes());
        assertEquals(0, store.getInt("ad_show_times", 0));
    }
}
