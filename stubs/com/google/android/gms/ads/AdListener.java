// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the events of a native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
