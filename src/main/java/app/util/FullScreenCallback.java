/*
 * Forwards AdMob full-screen lifecycle events for one shown rewarded ad to an optional
 * ActivityRequest. Click and show events are also counted in AdReportManager whether or not a
 * listener is set. Dismissal and show failure are only forwarded.
 */
package app.util;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    final ActivityRequest listener;

    FullScreenCallback(ActivityRequest activityRequest) {
        listener = activityRequest;
    }

    @Override
    public void onAdClicked() {
        ActivityRequest activityRequest = listener;
        if (activityRequest != null) {
            activityRequest.onClicked();
        }
        // Counted even when listener is null.
        AdReportManager.Companion.getInstance().recordAdClick();
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        ActivityRequest activityRequest = listener;
        if (activityRequest != null) {
            activityRequest.onDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ActivityRequest activityRequest = listener;
        if (activityRequest != null) {
            // The message joins domain and text as "domain:X  msg:Y", with two spaces before msg.
            activityRequest.onError(adError.getCode(),
                    "domain:" + adError.getDomain() + "  msg:" + adError.getMessage());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        ActivityRequest activityRequest = listener;
        if (activityRequest != null) {
            activityRequest.onShown();
        }
        AdReportManager.Companion.getInstance().recordAdShown();
    }
}
