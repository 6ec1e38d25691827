package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads: with no cloud config an ad position gets the AdMob mediation and no ad unit (so loaders skip
 * it); a paid impression's revenue is added to the stored total.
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

    /** A paid impression of 1.234567 under a locale that writes a decimal comma is added to the revenue total. */
    @Test
    public void paidRevenueUnderACommaLocaleIsAddedToTheTotal() {
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            double before = Double.parseDouble(SettingsStore6.INSTANCE.getInstance().getString("ad_total_revenue", "0"));
            AdReportManager.Companion.getInstance().reportTotalRevenue(1234567L, "USD");
            double after = Double.parseDouble(SettingsStore6.INSTANCE.getInstance().getString("ad_total_revenue", "0"));
            assertEquals(before + 1.234567, after, 1e-9);
        } finally {
            Locale.setDefault(given);
        }
    }
}
