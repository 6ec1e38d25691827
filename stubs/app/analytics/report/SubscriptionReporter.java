package app.analytics.report;

import android.content.Context;

/** Stands in for the maker's analytics library's subscription reporter; reports go nowhere. */
public final class SubscriptionReporter {

    public void reportRestoreClick(Context context, int from, int type, String productId, String orderId, long time) {
    }

    public void reportManageClick(Context context, int from, int type, String productId, String orderId, long time) {
    }
}
