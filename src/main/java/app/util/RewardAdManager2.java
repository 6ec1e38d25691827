/*
 * Loads and shows rewarded ads for one placement through a network-specific delegate that is
 * picked once from the placement's mediation. Showing wraps the caller's listener so each
 * lifecycle event is first traced through AdTraceReporter and a RewardTracker and then forwarded.
 * Closing the ad preloads the next one. The caller's listener may be null at every step.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class RewardAdManager2 extends BaseAdLoader implements RewardAdProvider{

    private final RewardAdDelegate adDelegate;

    public RewardAdManager2(AdPlacement adPlacement) {
        super(adPlacement);

        final AdNetwork platForm = adPlacement.getMediation();
        final String adPosId = adPlacement.getPlaceId();
        final String posName = adPlacement.getUserData();
        // ADMOB, and any network other than MAX, gets an AdmobRewardLoader built from the id and
        // the user-data name; MAX gets a RewardedAdHolder that takes only the id.
        if (platForm== app.util.AdNetwork.ADMOB) {
            adDelegate = new AdmobRewardLoader(adPosId, posName);
        } else if(platForm == app.util.AdNetwork.MAX){
            adDelegate = new RewardedAdHolder(adPosId);
        }else{
            adDelegate = new AdmobRewardLoader(adPosId, posName);// 其他联盟
        }

    }

    @Override
    protected void doLoad(Context context, int timeoutMillis, LoadListener listener) {

        if (adDelegate != null) {
            adDelegate.loadAd(context, timeoutMillis, listener);
        }
    }

    /**
     * Reads a boolean switch from the key-value store held by the shared config; the result is
     * false when that store is absent or the key is unset.
     */
    @Override
    boolean isHighValueEnabled() {
        KeyValueStore5 kvStore = AdManager2.getInstance().getConfig().getBannerListener();
        if(kvStore != null){
            return kvStore.getBoolean("highvalue_admob_reward_request_switch",false);
        }
        return false;


    }

    @Override
    public void showRewardAd(final WeakReference<Activity> activityRef, final ConfigSource5 ad, final AdEventListener listener) {
        // A cleared weak reference or a finishing activity fails fast with error 10010 and never
        // reaches the delegate.
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            AdLog.logDebug("ad is null");
            if (listener != null) {
                listener.onAdError(10010, "activity is finishing ");
            }
            return;
        }

        bindLifecycle(activityRef, ad);
        // The application context is taken while the activity is known to be live and is handed to
        // the RewardTracker.
        final Application application = activity.getApplication();
        adDelegate.showAd(activity, ad, new AdEventListener() {

            // Elapsed-realtime stamp taken in onAdShown; it stays 0 if the delegate reports a
            // finish without a prior show.
            private long mShowStartTime;
            // The tracker's callback receives a Long delta, which reportRewardEvent sends as a
            // type 7 trace for this placement.
            private final RewardTracker mRewardPurifier = new RewardTracker(application,
                    "reward",
                    posId,
                    delta -> reportRewardEvent(activity, ad, delta));

            // Returns null because the callback only has to satisfy the UnitValue return type.
            private UnitValue reportRewardEvent(Activity a, ConfigSource5 i, Long delta) {
                new AdTraceReporter().report(a, (byte) 7, posId, i.getLabel(), i.getSize(), i.getOwner().getLabel(), "", delta.longValue(), (byte) 0);
                return null;
            }

            @Override
            public void onAdShown() {
                // The stamp is taken first so that the duration traced on finish covers the whole
                // display.
                mShowStartTime = SystemClock.elapsedRealtime();
                AdLog.logDebug("插屏广告显示  mPosName = " + mPosName
                        + ", ad.placeId = " + ad.getLabel()
                        + ", level = " + ad.getSize()
                        + ", id = " + ad.getTimeout());

                mRewardPurifier.onShow();

                new AdTraceReporter().report(activity, (byte) 3, posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), ad.getLevel());
                if (listener != null) {
                    listener.onAdShown();
                }

                // Runs after the caller's listener and also runs when that listener is null.
                MaxTimesHelper.showAd();

            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onAdLoadFailed(errorCode, errorMsg);
                }
            }

            @Override
            public void onAdReward(long adTime,int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onAdReward(adTime,errorCode, errorMsg);
                }
            }

            @Override
            public void onAdFinished() {
                mRewardPurifier.onFinish();

                // Duration is now minus the show stamp: a show at 10,000 ms and a finish at 40,000
                // ms traces 30,000. A finish with no show traces the whole time since boot.
                new AdTraceReporter().report(activity, (byte) 4, posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), "", SystemClock.elapsedRealtime() - mShowStartTime, ad.getLevel());
                if (listener != null) {
                    listener.onAdFinished();
                }
                MaxTimesHelper.clickAd();

            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                mRewardPurifier.onError();

                // The error detail joins code and message, so code 3 with "timeout" traces
                // "3_timeout", with a zero duration.
                new AdTraceReporter().report(activity, (byte) 6, posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), errorCode+"_"+errorMsg, 0L, ad.getLevel());
                if (listener != null) {
                    listener.onAdError(errorCode, errorMsg);
                }
            }

            @Override
            public void onAdClosed() {
                AdLog.logDebug("激励广告关闭  尝试预加载下一条" + " mPosName = " + mPosName
                        + ", ad.getRealPlaceId = " + ad.getLabel()
                        + ", level = " + ad.getSize()
                        + ", id = " + ad.getTimeout());
                if (listener != null) {
                    listener.onAdClosed();
                }
                // Preloading starts only after the caller has heard onAdClosed, so the next ad
                // loads as soon as this one is dismissed.
                preload(activity);
            }

        });

    }


}
