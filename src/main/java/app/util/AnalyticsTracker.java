/*
 * Singleton that forwards events and purchases to an EventTracker fetched once, in the static
 * initializer, from AdSupportChecker. Each call first checks that its arguments are non-null, then
 * does nothing at all if no tracker was supplied.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();
    private static EventTracker tracker;

    private AnalyticsTracker() {
    }

    static {
        AdSupportChecker companion = AdSupportChecker.getInstance();

        tracker = companion.getEventTracker();
    }

    public final void logEvent(Context context, String name, Bundle bundle) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(name, "name");
        Preconditions3.checkNotNullParameter(bundle, "bundle");
        // The static field is read into a local so that the null check and the call use the same
        // reference.
        EventTracker eventTracker = tracker;
        if (eventTracker != null) {
            eventTracker.logEvent(context, name, bundle);
        }
    }

    public final void logPurchase(String skuId, String revenue, String currencyCode) {
        Preconditions3.checkNotNullParameter(skuId, "skuId");
        Preconditions3.checkNotNullParameter(revenue, "revenue");
        Preconditions3.checkNotNullParameter(currencyCode, "currencyCode");
        EventTracker eventTracker = tracker;
        if (eventTracker != null) {
            eventTracker.logPurchase(skuId, revenue, currencyCode);
        }
    }
}
