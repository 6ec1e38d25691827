package app.util;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded AdMob interstitial (AdMobInterstitial); the caller passes the place id twice. */
public final class AdMobAdHolder extends AdHolder {
    private final InterstitialAd ad;

    public AdMobAdHolder(InterstitialAd ad, String placeId, String posId, String realPlaceId, int level) {
        super(placeId, realPlaceId, level, AdNetwork.ADMOB);
        this.ad = ad;
    }

    public InterstitialAd getAd() {
        return ad;
    }

    @Override
    public Object getExtra() {
        return ad;
    }
}
