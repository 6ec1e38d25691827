// Stand-in for AppLovin MAX (applovin-sdk; ads are a service not rebuilt here): a MAX interstitial.
// A load reports "no fill" (MAX code 204) to the listener on the main thread, so no ad is ever shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    public int getCode() {
                        return 204;
                    }

                    public String getMessage() {
                        return "No Fill";
                    }

                    public int getMediatedNetworkErrorCode() {
                        return 0;
                    }

                    public String getMediatedNetworkErrorMessage() {
                        return "";
                    }
                });
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
