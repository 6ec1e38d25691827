// Stand-in for Google Play Billing (com.android.billingclient, which Maven Central does not serve):
// a product of the Play Store catalogue (none is ever listed here).
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract static class SubscriptionOfferDetails {
        public abstract String getOfferToken();

        public abstract PricingPhases getPricingPhases();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        public abstract long getPriceAmountMicros();

        public abstract String getFormattedPrice();

        public abstract String getPriceCurrencyCode();
    }
}
