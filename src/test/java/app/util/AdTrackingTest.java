package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.king.launcher.game.bean.RecentGameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads: with no cloud config an ad position gets the AdMob mediation and no ad unit (so loaders skip
 * it); a slot tracker records an ad position's events with network and platform and starts over when
 * flushed; a recent game is the same game whatever the case of its id.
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

    @Test
    public void slotRecordsEventsUntilFlushed() {
        AdSlot slot = new AdSlot(AdSlot.AdSlotType.BOOST);
        slot.setIndex(2);
        AdSlot.showDefault(slot, null, 1, null);
        slot.requestAd("boost_result", AdNetwork.MAX, AdPlatform.FACEBOOK);
        slot.setError("no fill");
        assertEquals(3, slot.getEvents().size());
        assertEquals("show|2", slot.getEvents().get(0));
        assertEquals("request|boost_result|MAX|facebook", slot.getEvents().get(1));
        assertEquals("error|no fill", slot.getEvents().get(2));

        AdSlot.flush$default(slot, null, 1, null);
        assertTrue(slot.getEvents().isEmpty());
    }

    @Test
    public void recentGameIdMatchesIgnoringCase() {
        RecentGameBean a = new RecentGameBean();
        a.setId("Puzzle");
        a.setType(1);
        RecentGameBean b = new RecentGameBean();
        b.setId("puzzle");
        b.setType(1);
        assertTrue(a.equals(b));
        b.setType(2);
        assertFalse(a.equals(b));
    }
}
