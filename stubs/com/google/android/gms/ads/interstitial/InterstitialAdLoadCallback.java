// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the callback of a InterstitialAd load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
