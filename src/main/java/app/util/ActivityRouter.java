package app.util;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * The ad SDK facade (callers also named it AdSdk). AdManager2 inits it when the cloud config picks
 * MAX mediation ("ad_mediation_type" 2); AdsSdkInitializer inits the AdMob group otherwise. It is the
 * interstitial manager the screens load, preload, check and show their full-screen ads through.
 */
public final class ActivityRouter extends InterstitialAdManager {
    public static final ActivityRouter INSTANCE = new ActivityRouter();
    private static final String TAG = "ActivityRouter";
    private static final NativeAdManager nativeManager = new NativeAdManager();

    private ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The native ads' manager, beside this interstitial one. */
    public static NativeAdManager getNativeManager() {
        return nativeManager;
    }

    public void init(Context context, AdsConfig config) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(config, "config");
        AppLovinSdk.initializeSdk(context, () -> AdLog.logInfo(TAG, "MAX init finished"));
    }

    public void show(Activity activity, ConfigSource5 ad, ActivityRequest request) {
        showAd(activity, ad, request);
    }
}
