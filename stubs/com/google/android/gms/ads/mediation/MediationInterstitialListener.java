// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// what a mediation adapter tells of its interstitial.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface MediationInterstitialListener {
    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);
}
