package app.util;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.vungle.warren.utility.ThreadUtil;

public class MaxInterstitialAdapter implements InterstitialMediation {
    private ActivityRequest callback;
    private final String adUnitId;

    public MaxInterstitialAdapter(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    private void loadOnUiThread(Context context, LoadListener loadListener) {
        ThreadUtil.runOnUiThread(() -> loadInterstitial(context, loadListener));
    }


    @Override
    public void load(Context context, int reqId, LoadListener loadListener) {
        InitListener initListener = () -> loadOnUiThread(context, loadListener);
        AdInitializer.INSTANCE.runWhenReady(context, initListener);
    }


    private void loadInterstitial(final Context context, final LoadListener listener) {
        createAndLoad(context, listener);
    }


    private void createAndLoad(final Context context, final LoadListener listener) {
        MaxInterstitialAd     maxInterstitial=new MaxInterstitialAd(this.adUnitId,context);

        maxInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                AdLog.logInfo("Max mediation interstitial ad  " + " onAdLoaded networkName:" + ad.getNetworkName());
                if (listener != null) {
                    listener.onSuccess(wrapAd(maxInterstitial, ad));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AdLog.logDebug("Max mediation interstitial ad  " + " onAdDisplayed" + "   mPrice:" + ad.getRevenue() + " networkName:" + ad.getNetworkName());
                if (callback != null) {
                    callback.onShown();
                }
                AdReportManager.Companion.getInstance().recordAdShown();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdLog.logDebug("Max mediation interstitial ad  " + " onAdHidden!!!");
                if (callback != null) {
                    callback.onHidden();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdLog.logDebug("Max mediation interstitial ad  " + " onAdClicked!!!");
                if (callback != null) {
                    callback.onClicked();
                }
                AdReportManager.Companion.getInstance().recordAdClick();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    listener.onFail(MaxInterstitialAdapter.this.adUnitId,
                            1,
                            error.getCode(), "message: " + error.getMessage() + ", mediatedCode:" + error.getMediatedNetworkErrorCode() + ", mediatedMessage:" + error.getMediatedNetworkErrorMessage());
                }
                AdLog.logDebug("onAdFailedToLoad() with error: " + " code: " + error.getCode()
                        + ", message:" + error.getMessage() +
                        ", mediatedCode:" + error.getMediatedNetworkErrorCode()
                        + ", mediatedMessage:" + error.getMediatedNetworkErrorMessage());
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (callback !=null){
                    callback.onShowError(error.getCode(), " msg:" + error.getMessage()
                            + ", mediatedCode:" + error.getMediatedNetworkErrorCode()
                            +", mediatedMessage:" + error.getMediatedNetworkErrorMessage());
                }
                AdLog.logDebug("onAdDisplayFailed() with error: " + " code: " + error.getCode()
                        + ", message: " + error.getMessage() +
                        ", mediatedCode:" + error.getMediatedNetworkErrorCode()
                        +", mediatedMessage:" + error.getMediatedNetworkErrorMessage()
                        +", mPosId: " + adUnitId);
            }
        });
        maxInterstitial.loadAd();


    }



    @Override
    public void show(Activity activity, ConfigSource5 source, ActivityRequest callback) {
        this.callback = callback;
        MaxInterstitialAd interstitial = toInterstitial(source);
        if (interstitial == null) {
            if (callback != null) {
                callback.onShowError(10011,"Ad show error");
            }
        }else {
            source.reset();
            interstitial.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    long mPrice = (long) (ad.getRevenue()*1000*1000);
                    String mCurrencyCode = AppLovinSdk.getInstance(activity.getApplicationContext()).getConfiguration().getCountryCode();
                    AdLog.logDebug("Max mediation interstitial ad" + " onAdRevenuePaid" + "   mPrice:" + mPrice + " mCurrencyCode:" + mCurrencyCode);
                    source.setStamp(mPrice);
                    source.setLabel(mCurrencyCode);
                    source.setCount(1);
                    if (callback != null) {
                        callback.onRevenue(mPrice,1,mCurrencyCode);
                    }

                }
            });
            interstitial.showAd(activity);
        }


    }


    private MaxInterstitialAd toInterstitial(ConfigSource5 source) {
        WrappedInterstitial wrappedInterstitial = null;
        try {
            wrappedInterstitial = (WrappedInterstitial) source;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrappedInterstitial != null ? wrappedInterstitial.getInterstitial() : null;
    }


    private ConfigSource5 wrapAd(MaxInterstitialAd interstitial, MaxAd ad) {
        return new WrappedInterstitial(interstitial, ad, adUnitId, adUnitId);
    }
}
