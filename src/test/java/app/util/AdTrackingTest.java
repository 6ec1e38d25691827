package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads: with no cloud config an ad position gets the AdMob mediation and no ad unit (so loaders skip
 * it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {

    @Test
    public void positionWithoutConfigFallsBackToAdmobWithoutUnit() {
        AdPlacement placement = AdConfig.getAdConfig("news_native");
        assertEquals(AdNetwork.ADMOB, placement.getMediation());
        assertEquals(1, placement.getMediationCode());
        assertEquals("", placement.getPlaceId());
        assertEquals("news_native", placement.getPosId());
    }
}
