package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mobile.payment.bean.SubscribeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * VIP: an unpaid user is not subscribed, so ads stay on; a purchase whose product matches none of the
 * listed subscriptions leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSupportCheckerTest {
    @Test
    public void unpaidUserStaysUnpaid() {
        assertFalse(AdSupportChecker.isSubscribed());
        assertFalse(AdSupportChecker.isAdFree());
        assertTrue(new AdSourceImpl().isActive());

        Gson gson = new Gson();
        PurchaseData purchase = gson.fromJson("{\"productId\":\"vip_month\",\"orderId\":\"o1\",\"purchaseState\":1}", PurchaseData.class);
        SubscribeDetail other = gson.fromJson("{\"productId\":\"vip_year\"}", SubscribeDetail.class);
        new PurchaseDetailCallback(purchase).onDetailsLoaded(Collections.singletonList(other));

        assertFalse(other.isSubscribed());
        assertFalse(AdSupportChecker.isSubscribed());
        assertTrue(AdSupportChecker.isSupported());
    }
}
