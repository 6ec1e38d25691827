package app.util;

import android.view.View;

/**
 * A loaded native ad as the result, charge and theme screens show it: its network, the texts and
 * image urls of its creative, the network's own ad object and the loaded ad (config) it came with.
 * registerView hands the shown view to the network for impressions and clicks; a released ad is not
 * shown again.
 */
public interface AdData {

    String getId();

    AdPlatform getPlatform();

    String getTitle();

    String getDescription();

    String getCallToAction();

    String getIconUrl();

    String getImageUrl();

    Object getAd();

    /** True when the network's ad object is an AdMob native ad (shown in a NativeAdView). */
    default boolean isNative() {
        return getAd() instanceof com.google.android.gms.ads.nativead.NativeAd;
    }

    String getAdInfo();

    ConfigSource5 getConfig();

    void registerView(View view);

    void setLoadListener(AdLoadListener listener);

    void setErrorListener(AdErrorListener listener);

    /** The app an install ad offers: its package, its launch class and the intent action and data that open it. */
    String getPackageName();

    String getClassName();

    String getAction();

    Object getData();

    /** True while the offered app is being downloaded. */
    boolean isDownloading();

    void release();

    boolean isReleased();

    /** Listener of the ad's own loading (no first-commit caller overrides a callback). */
    interface AdLoadListener {
    }

    /** Listener of the ad's errors (no first-commit caller overrides a callback). */
    interface AdErrorListener {
    }
}
