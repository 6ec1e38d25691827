package app.util;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** A loaded MAX interstitial (MaxInterstitialAdapter): the interstitial to show and the ad that filled it. */
public final class WrappedInterstitial extends AdHolder {
    private final MaxInterstitialAd interstitial;
    private final MaxAd ad;

    public WrappedInterstitial(MaxInterstitialAd interstitial, MaxAd ad, String placeId, String realPlaceId) {
        super(placeId, realPlaceId, 1, AdNetwork.MAX);
        this.interstitial = interstitial;
        this.ad = ad;
    }

    public MaxInterstitialAd getInterstitial() {
        return interstitial;
    }

    @Override
    public Object getExtra() {
        return ad;
    }
}
