package com.mobile.payment;

import android.app.Activity;
import android.content.Context;

import com.mobile.payment.bean.SubscribeDetail;

import java.util.List;

/**
 * Stands in for the payment library's billing client (Google Play billing behind it), which is not rebuilt: no
 * store is reachable, so it never connects, loads no products and answers no callback; nothing is ever bought.
 */
public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();

    private BillingManager() {
    }

    public static PaymentConfig getPaymentConfig() {
        return PaymentConfig.INSTANCE;
    }

    public static String getManageSubscriptionUrl() {
        return "";
    }

    public void initIapData(Context context, Object callback) {
    }

    public void connect(Object callback) {
    }

    public void queryPurchases(Object callback) {
    }

    public void querySkuDetails(List<SubscribeDetail> details, Object callback) {
    }

    public void launchPurchase(Activity activity, SubscribeDetail detail, Object callback) {
    }

    public void saveSubscription(SubscribeDetail detail) {
    }

    public void release() {
    }

    /** The library's settings; it has no page opener set. */
    public static final class PaymentConfig {
        static final PaymentConfig INSTANCE = new PaymentConfig();

        public WebPageLauncher getWebPageLauncher() {
            return null;
        }
    }

    public interface WebPageLauncher {
        void openWebPage(Context context, String title, String url);
    }
}
