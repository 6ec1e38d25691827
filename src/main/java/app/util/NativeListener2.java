package app.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * The analytics sink that AdsConfig carries and EventTracker hands its events to.
 */
public interface NativeListener2 {
    void logEvent(Context context, String name, Bundle bundle);

    void logEvent(String name, Map<String, ?> params);

    void logPurchase(String skuId, String revenue, String currencyCode);
}
