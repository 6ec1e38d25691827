package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads and purchase status as LauncherApplication starts them: AdManager2 starts the ad SDKs for the unpaid
 * user (AdSupportChecker::isAdFree answers no), and a position whose cloud config names no ad unit is
 * not loaded through ActivityRouter ("place id is empty").
 */
@RunWith(RobolectricTestRunner.class)
public class AdPaidGateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String message) {
            events.add(errorCode + " " + message);
        }
    };

    @Test
    public void theStartStartsTheAdSdksAndAPositionWithNoUnitAsksForNoAd() {
        assertTrue(AdsSdkInitializer.INSTANCE.isInitialized());

        AdPlacement unconfigured = AdConfig.getAdConfig("boost_result");
        assertNull(ActivityRouter.getInstance().load(context, unconfigured, listener));
        assertEquals(List.of("10000 place id is empty"), events);
    }

    @Test
    public void aPlacementThatGetsNoAdIsReportedToTheListener() {
        BaseAdManager manager = new BaseAdManager() {
            @Override
            protected ContextHandler createAd(AdPlacement placement) {
                return null;
            }

            @Override
            public ContextHandler findAdByPlaceId(String placeId) {
                return null;
            }
        };
        assertNull(manager.load(context, new AdPlacement("inter-1", AdNetwork.ADMOB, "boost_result"), listener));
        assertEquals(List.of("10003 ad logic is empty"), events);
    }
}
