package app.analytics.report;

/** Stands in for the maker's analytics library's payment-page tracker; events go nowhere. */
public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public void reportPaymentPageOpen() {
    }

    public void reportSkuClick(int type, String productId) {
    }

    public static final class Companion {
        private Companion() {
        }

        public static AnalyticsTracker getInstance() {
            return INSTANCE;
        }
    }
}
