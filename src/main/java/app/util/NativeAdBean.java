package app.util;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A loaded AdMob native ad (AdMobNativeMediation): its assets, and the listener of the show that renders
 * it, which the ad's click, close and impression events go to. An impression uses it up.
 */
public final class NativeAdBean extends AdHolder {
    private NativeAd nativeAd;
    private ActivityRequest listener;
    private String body;
    private String headline;
    private String callToAction;
    private String iconUrl;
    private String imageUrls;

    public NativeAdBean(String placeId, String posId, String realPlaceId, int level) {
        super(placeId, realPlaceId, level, AdNetwork.ADMOB);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public ActivityRequest getListener() {
        return listener;
    }

    public void setListener(ActivityRequest listener) {
        this.listener = listener;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void recordImpression() {
        clear();
    }

    @Override
    public Object getExtra() {
        return nativeAd;
    }
}
