/*
 * Loads and shows AdMob rewarded ads for one normal placement id and an optional higher-level id.
 * loadRewardAd uses loadType to pick which ids to request. Each request waits in TaskScheduler
 * until the SDK reports it is initialized. RewardLoadCallback then wraps each loaded ad through
 * wrapLoadedAd into a RewardedAdAdapter and hands it to the LoadListener. showRewardAd unwraps
 * that adapter, wires paid, full-screen and reward callbacks to an ActivityRequest, shows the ad
 * and resets the wrapper.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdmobRewardLoader implements RewardAdDelegate {

    /**
     * Id used for level-1 requests; createAdInfo also stores it in every wrapper it builds.
     */
    private final String posId;

    /**
     * Optional id for level-2 requests; when it is empty or null, no level-2 request is made.
     */
    private final String highPosId;

    public AdmobRewardLoader(String posId, String highId) {
        this.posId = posId;
        this.highPosId = highId;
    }

    /**
     * Static bridge so that RewardLoadCallback, a separate class, can reach the private
     * createAdInfo.
     */
    public static ConfigSource5 wrapLoadedAd(AdmobRewardLoader loader, RewardedAd ad, String posId, int level) {
        return loader.createAdInfo(ad, posId, level);
    }

    /**
     * Start loading the ad.
     */
    @Override
    public void loadRewardAd(Context context, int loadType, LoadListener listener) {
        AdLog.logInfo("Admob激励加载开始  loadType = " + loadType + ", mPosId = " + posId
                + ", mHighPosId = " + highPosId + ", init completed = " + SdkInitializer.INSTANCE.isInitialized());

        // loadType 2 requests only the high id, 1 only the normal id, and 3 both, with the high id
        // sent first. For example, loadType 3 with an empty highPosId sends one level-1 request,
        // and a full loadType 3 can give the listener two results.
        if (!TextUtils.isEmpty(highPosId) && (loadType == 2 || loadType == 3)) {
            String highAdId = highPosId;
            requestAdWithTimeout(highAdId, 2, context, listener);
        }

        if (loadType == 1 || loadType == 3) {
            requestAdWithTimeout(posId, 1, context, listener);
        }
    }

    private void requestAdWithTimeout(final String posId, final int level, final Context context, final LoadListener listener) {
        // Before initialization the request is queued with a 20000 ms value and a
        // TimeoutFailureCallback that reports failure for this same id and level. The return keeps
        // it from also loading at once.
        if (!SdkInitializer.INSTANCE.isInitialized()) {
            TaskScheduler.instance.addTask(new TaskScheduler.PendingTask(new Runnable() {
                @Override
                public final void run() {
                    requestAd(posId, level, context, listener);
                }
            }, 20000L, new TimeoutFailureCallback(listener, posId, level)));
            return;
        }
        requestAd(posId, level, context, listener);
    }

    private void requestAd(String posId, int level, Context context, LoadListener listener) {
        AdRequest request = new AdRequest.Builder().build();
        // The callback captures the id and level so each result can be matched to the request that
        // produced it.
        RewardedAd.load(context, posId, request, new RewardLoadCallback(posId, level, listener, this));
    }

    private void reportPaidEvent(ConfigSource5 iAd, ActivityRequest listener, AdValue adValue) {

        // The value is in micros, so 25000 means 0.025 of the currency unit.
        long mPrice = adValue.getValueMicros();
        String mCurrencyCode = adValue.getCurrencyCode();
        int mPrecisionType = adValue.getPrecisionType();
        AdLog.logDebug("adPrice", "AdMobRewardMediation   mPrice:" + mPrice
                + " mPrecisionType:" + mPrecisionType + " mCurrencyCode:" + mCurrencyCode);

        // The paid values are kept on the wrapper so whoever holds it can read them later.
        iAd.setStamp(mPrice);
        iAd.setLabel(mCurrencyCode);
        iAd.setCount(mPrecisionType);

        if (listener != null) {
            listener.onPaid(mPrice, mPrecisionType, mCurrencyCode);
        }
        AdReportManager.Companion.getInstance().reportTotalRevenue(mPrice, mCurrencyCode);
        AdReportManager.Companion.getInstance().reportImpressionRevenue(mPrice, mCurrencyCode);
    }

    private void notifyReward(ActivityRequest listener, RewardItem rewardItem) {
        if (listener != null) {
            listener.onReward(rewardItem.getAmount(), rewardItem.getType());
        }
    }

    /**
     * Show the reward video ad.
     */
    @Override
    public void showRewardAd(Activity activity, ConfigSource5 iAd, ActivityRequest listener) {
        // Null when iAd is null or is not a RewardedAdAdapter, since unwrapAd catches the failed
        // cast.
        RewardedAd rewardedAd = unwrapAd(iAd);
        if (rewardedAd == null) {
            if (listener != null) {
                listener.onError(10011, "Ad show error");
            }
            return;
        }

        // The listeners below are attached before show so no event from the ad is missed. The
        // lambdas keep iAd and listener, so paid values land on this same wrapper.
        Boolean adImmersiveModeSwitch = iAd.getHint();
        rewardedAd.setImmersiveMode(adImmersiveModeSwitch);

        // Set a callback that will be called when a paid event occurs.
        rewardedAd.setOnPaidEventListener(value -> reportPaidEvent(iAd, listener, value));
        // Set a callback for the full screen content events.
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(listener));
        // Show the ad.
        rewardedAd.show(activity, (RewardItem rewardItem) -> notifyReward(listener, rewardItem));

        // reset runs as soon as show has been requested, not after the ad closes.
        iAd.reset();
    }

    private ConfigSource5 createAdInfo(RewardedAd ad, String posId, int level) {
        // The loader's own posId fills the second and third arguments, while the id actually
        // loaded and its level go last, so a level-2 ad still carries the normal id.
        ConfigSource5 source5 = new RewardedAdAdapter(
                ad,
                this.posId,
                this.posId,
                posId,
                level);
        return source5;
    }

    private RewardedAd unwrapAd(ConfigSource5 iAd) {
        RewardedAd rewardedAd = null;
        RewardedAdAdapter adapter;
        try {
            adapter = (RewardedAdAdapter) iAd;
        } catch (Exception e) {
            e.printStackTrace();
            adapter = null;
        }
        return adapter != null ? adapter.getRewardedAd() : rewardedAd;
    }
}
