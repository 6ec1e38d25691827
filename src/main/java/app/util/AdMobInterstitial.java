/*
 * Loads and shows Google Mobile Ads interstitials for a normal ad unit id and an optional
 * high-price one. load picks the ids from loadType and passes each through loadAdWithTimeout. That
 * method defers the request through TaskScheduler until AdsSdkInitializer reports it is ready. A
 * loaded ad is wrapped in an AdMobAdHolder and handed to the LoadListener. show later unwraps that
 * holder, attaches full-screen and paid-event callbacks, and forwards every event to the
 * ActivityRequest and to AdReportManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitial implements InterstitialMediation {
    /**
     * Ad unit id for the normal level (adLevel 1); the holder stores it for every load, including
     * high-price ones.
     */
    private final String posId;

    // 高价位广告Id
    private final String highPosId;

    /**
     * highPosId may be null or empty, in which case load types 2 and 3 skip the high-price
     * request.
     */
    public AdMobInterstitial(String mPosId, String highPosId) {
        super();
        this.posId = mPosId;
        this.highPosId = highPosId;
    }

    /**
     * Uses a default AdRequest; exactly one of the two callbacks fires per call. A null listener
     * is tolerated, so the result is then only logged.
     */
    private final void loadAd(final String loadPosId, final int adLevel, Context context, LoadListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, loadPosId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdLog.logInfo("Admob插屏加载完成  loadPosId = " + loadPosId + ", adLevel = " + adLevel);
                if (listener != null) {
                    listener.onSuccess(createAdHolder(interstitialAd, loadPosId, adLevel));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdLog.logInfo("Admob插屏加载失败  error: domain = " + loadAdError.getDomain() + ", code = " + loadAdError.getCode() + ", message = " + loadAdError.getMessage());
                if (listener != null) {
                    // The error code is passed through unchanged, while domain and message are
                    // folded into one string for the listener.
                    listener.onFail(loadPosId, adLevel, loadAdError.getCode(), "domain: " + loadAdError.getDomain() + ", message: " + loadAdError.getMessage());
                }
            }
        });
    }

    // Waits for the ads SDK to finish initializing before loading, failing after 20 seconds
    private final void loadAdWithTimeout(final String loadPosId, final int adLevel, final Context context, final LoadListener listener) {
        AdsSdkInitializer initializer = AdsSdkInitializer.INSTANCE;
        if (!initializer.isInitialized()) {
            // The code and message reported on timeout come from TaskScheduler, not from the ads
            // SDK.
            TaskScheduler.instance.addTask(new TaskScheduler.PendingTask(
                    () -> loadAdAfterInit(this, loadPosId, adLevel, context, listener),
                    20000L,
                    new TaskScheduler.ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            LoadListener loadListener = listener;
                            if (loadListener != null) {
                                loadListener.onFail(loadPosId, adLevel, code, msg);
                            }
                        }
                    }
            ));
        } else {
            loadAd(loadPosId, adLevel, context, listener);
        }
    }

    /**
     * Static bridge that the deferred task's lambda calls once initialization completes.
     */
    private static final void loadAdAfterInit(AdMobInterstitial adMobInterstitial, String loadPosId, int adLevel, Context context, LoadListener listener) {
        adMobInterstitial.loadAd(loadPosId, adLevel, context, listener);
    }

    @Override
    public void load(Context context, int loadType, LoadListener listener) {
        AdLog.logInfo("Admob插屏加载开始  loadType = " + loadType + ", mPosId = " + posId + ", mHighPosId = " + highPosId + ", init completed = " + AdsSdkInitializer.INSTANCE.isInitialized());
        // loadType 1 loads normal only, 2 loads high only, and 3 loads both, high first; any other
        // value loads nothing. For example, type 3 with a high id issues two requests, so the
        // listener can get two callbacks, told apart by adLevel 2 versus 1. Type 2 with an empty
        // high id issues no request and no callback.
        if (!TextUtils.isEmpty(highPosId) && (loadType == 2 || loadType == 3)) {
            String str = this.highPosId;
            loadAdWithTimeout(str, 2, context, listener);
        }
        if (loadType == 1 || loadType == 3) {
            loadAdWithTimeout(posId, 1, context, listener);
        }
    }

    @Override
    public void show(Activity activity, ConfigSource5 iAd, final ActivityRequest listener) {
        // The result is null unless iAd is an AdMobAdHolder that carries an ad; that case falls
        // through to the 10011 error below.
        InterstitialAd unwrapAd = unwrapAd(iAd);
        if (unwrapAd != null) {
            Boolean mValue = iAd.getHint();
            unwrapAd.setImmersiveMode(mValue.booleanValue());
            // Paid events can arrive after show returns, so the holder and listener are captured
            // in the lambda.
            unwrapAd.setOnPaidEventListener(adValue -> onPaidEvent(iAd, listener, adValue));
            unwrapAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    if (listener != null) {
                        listener.onShown();
                    }
                    // Shown and clicked counts are recorded even when no listener is set.
                    AdReportManager.Companion.getInstance().recordAdShown();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (listener != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("domain:");
                        sb.append(adError.getDomain());
                        sb.append("  msg:");
                        sb.append(adError.getMessage());
                        listener.onShowError(adError.getCode(), sb.toString());
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onClicked();
                    }
                    AdReportManager.Companion.getInstance().recordAdClick();
                }
            });
            // All callbacks are attached before show so no event is missed; reset then runs on the
            // holder once the ad has been handed off.
            unwrapAd.show(activity);
            iAd.reset();
            return;
        }
        // Reached when unwrapping fails, with fixed code 10011.
        if (listener != null) {
            listener.onShowError(10011, "Ad show error");
        }
    }

    /**
     * AdValue reports revenue in micros of the currency, for example 1500 meaning 0.0015 units.
     * The value, currency and precision are stored on the holder through setStamp, setLabel and
     * setCount. Only then are the listener and both revenue reports notified.
     */
    private static final void onPaidEvent(ConfigSource5 iAd, ActivityRequest listener, AdValue adValue) {
        long mPrice = adValue.getValueMicros();
        String mCurrencyCode = adValue.getCurrencyCode();
        int mPrecisionType = adValue.getPrecisionType();
        AdLog.logDebug("adPrice", "AdMobInterstitialMediation   mPrice:" + mPrice + " mPrecisionType:" + mPrecisionType + " mCurrencyCode:" + mCurrencyCode);
        iAd.setStamp(mPrice);
        iAd.setLabel(mCurrencyCode);
        iAd.setCount(mPrecisionType);
        if (listener != null) {
            listener.onPaid(mPrice, mPrecisionType, mCurrencyCode);
        }
        AdReportManager.Companion.getInstance().reportTotalRevenue(mPrice, mCurrencyCode);
        AdReportManager.Companion.getInstance().reportImpressionRevenue(mPrice, mCurrencyCode);
    }

    private final InterstitialAd unwrapAd(ConfigSource5 iAd) {
        AdMobAdHolder mAdMobAdUnit;
        try {
            // A non-holder argument throws ClassCastException, which is caught so the method
            // returns null. A null iAd casts to null without throwing.
            mAdMobAdUnit = (AdMobAdHolder) iAd;
        } catch (Exception e) {
            e.printStackTrace();
            mAdMobAdUnit = null;
        }
        return mAdMobAdUnit != null ? mAdMobAdUnit.getAd() : null;
    }

    private ConfigSource5 createAdHolder(InterstitialAd ad, String loadPosId, int adLevel) {
        // posId fills both of the first two id slots, while loadPosId and adLevel record which
        // request actually produced the ad.
        final ConfigSource5 adHolder = new AdMobAdHolder(ad, posId, posId, loadPosId, adLevel);
        return adHolder;
    }
}
