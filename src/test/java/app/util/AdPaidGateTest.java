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
 * Ads and purchase status: AdManager2 starts the ad SDKs for an unpaid user and an ad load then reaches
 * the ad unit, whose "no fill" comes back to the caller; for a paid user the load stops with "app is
 * paid" and no ad unit is made. A position whose config names no ad unit is neither preloaded nor
 * loaded ("place id is empty"), and a paid user's preload makes no ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPaidGateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private final BaseAdManager manager = new BaseAdManager() {
        @Override
        protected ContextHandler createAd(AdPlacement placement) {
            events.add("unit " + placement.getPlaceId());
            return new ContextHandler() {
                @Override
                public ConfigSource5 load(Context context, AdLoadListener listener) {
                    listener.onError(3, "No fill.");
                    return null;
                }

                @Override
                public void preload(Context context) {
                    events.add("preload " + placement.getPlaceId());
                }

                @Override
                public boolean isReady() {
                    return false;
                }
            };
        }

        @Override
        public ContextHandler findAdByPlaceId(String placeId) {
            return null;
        }
    };

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String message) {
            events.add(errorCode + " " + message);
        }
    };

    @Test
    public void unpaidUserGetsTheAdUnitsNoFill() {
        AdManager2.getInstance().init(context, new AdsConfig.Builder().build());
        assertTrue(AdsSdkInitializer.INSTANCE.isInitialized());

        assertNull(manager.load(context, new AdPlacement("unit-1", AdNetwork.ADMOB, "boost_result"), listener));
        assertEquals(List.of("unit unit-1", "3 No fill."), events);
    }

    @Test
    public void paidUserLoadsNoAd() {
        AdManager2.getInstance().init(context, new AdsConfig.Builder().withRewardListener(() -> true).build());

        assertNull(manager.load(context, new AdPlacement("unit-1", AdNetwork.ADMOB, "boost_result"), listener));
        assertEquals(List.of("200001 app is paid"), events);
    }

    @Test
    public void aPositionWithNoUnitInItsConfigOrAPaidUserHasNoAdAskedFor() {
        AdManager2.getInstance().init(context, new AdsConfig.Builder().build());
        AdPlacement unconfigured = AdConfig.getAdConfig("boost_result");
        manager.preload(context, unconfigured);
        assertNull(manager.load(context, unconfigured, listener));
        manager.preload(context, new AdPlacement("unit-1", AdNetwork.ADMOB, "boost_result"));

        AdManager2.getInstance().init(context, new AdsConfig.Builder().withRewardListener(() -> true).build());
        manager.preload(context, new AdPlacement("unit-1", AdNetwork.ADMOB, "boost_result"));

        assertEquals(List.of("10000 place id is empty", "unit unit-1", "preload unit-1"), events);
    }
}
