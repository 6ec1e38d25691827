/*
 * Loads and shows interstitial ads for one placement by delegating to a network adapter chosen at
 * construction. doLoad forwards load requests to that adapter. When an activity event arrives, the
 * loader binds to the activity's lifecycle and shows the ad through a wrapping callback. That
 * callback records the show time, drives a reward tracker, sends trace reports and forwards each
 * event to the caller's listener, then preloads the next ad when the ad is dismissed. Whether
 * high-value AdMob interstitial requests are enabled is read from a boolean switch in the ad
 * manager's configuration store.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class InterstitialAdLoader extends BaseAdLoader implements ActivityEventListener {
    private final InterstitialMediation adapter;

    public InterstitialAdLoader(final AdPlacement placement) {
        super(placement);
        final AdNetwork mediation = placement.getMediation();
        final String placeId = placement.getPlaceId();
        final String userData = placement.getUserData();
        // MAX selects the MAX adapter; ADMOB and every other value, including null, fall back to
        // AdMob.
        if (mediation == AdNetwork.ADMOB) {
            this.adapter = new AdMobInterstitial(placeId, userData);
        } else if (mediation == AdNetwork.MAX) {
            this.adapter = new MaxInterstitialAdapter(placeId);
        } else {
            this.adapter = new AdMobInterstitial(placeId, userData);
        }
    }

    @Override
    protected void doLoad(final Context context, final int priority, final LoadListener listener) {
        if (this.adapter != null) {
            this.adapter.load(context, priority, listener);
        }
    }

    @Override
    boolean isHighValueEnabled() {
        // A missing store, or a missing key, leaves the switch off.
        final KeyValueStore5 store = AdManager2.getInstance().getConfig().getBannerListener();
        return store != null && store.getBoolean("highvalue_admob_inter_request_switch", false);
    }

    @Override
    public void onActivityEvent(final WeakReference<Activity> activityRef, final ConfigSource5 ad, final ActivityRequest listener) {
        // The weak reference may already have been cleared, so a null activity takes the failure
        // branch below.
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            final Application application = activity.getApplication();
            this.bindLifecycle(activityRef, ad);
            // The anonymous callback stands between the adapter and the caller's listener, so
            // tracking and reporting happen before events are passed on.
            this.adapter.show(activity, ad, new ActivityRequest() {
                // Set in onShown and subtracted in onClicked to measure how long the ad was on
                // screen before the click.
                private long showTime;
                // When the tracker reports an accumulated time, it is sent as trace event 7 via
                // reportEvent.
                private final RewardTracker tracker = new RewardTracker(application, "interstitial", InterstitialAdLoader.this.posId, accumulatedTime -> this.reportEvent(activity, ad, accumulatedTime));

                @Override
                public void onShown() {
                    // elapsedRealtime is monotonic, so the click duration is not affected by
                    // wall-clock changes.
                    this.showTime = SystemClock.elapsedRealtime();
                    AdLog.logDebug("插屏广告显示  mPosName = " + InterstitialAdLoader.this.posName + ", ad.placeId = " + ad.getLabel() + ", level = " + ad.getSize() + ", id = " + ad.getTimeout());
                    this.tracker.start();
                    // Trace code 3 is sent from onShown; onClicked sends 4, onFailed sends 6 and
                    // the tracker's callback sends 7.
                    new AdTraceReporter().report(activity, (byte) 3, InterstitialAdLoader.this.posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), ad.getLevel());
                    if (listener != null) {
                        listener.onShown();
                    }
                    MaxTimesHelper.showAd();
                }

                @Override
                public void onPaid(final long revenueMicros, final int precision, final String currency) {
                    if (listener != null) {
                        listener.onPaid(revenueMicros, precision, currency);
                    }
                }

                @Override
                public void onClicked() {
                    // The tracker is finished on click and cancelled on failure, which ends the
                    // timing it started in onShown.
                    this.tracker.finish();
                    // Duration is the time since the show. For example, shown at 10000 ms and
                    // clicked at 13500 ms gives 3500.
                    new AdTraceReporter().report(activity, (byte) 4, InterstitialAdLoader.this.posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), "", SystemClock.elapsedRealtime() - this.showTime, ad.getLevel());
                    if (listener != null) {
                        listener.onClicked();
                    }
                    MaxTimesHelper.clickAd();
                }

                @Override
                public void onFailed(final int code, final String message) {
                    this.tracker.cancel();
                    // The detail string joins the code and message. For example, 3 and "No fill"
                    // give "3_No fill". The duration is fixed at 0.
                    new AdTraceReporter().report(activity, (byte) 6, InterstitialAdLoader.this.posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), code + "_" + message, 0L, ad.getLevel());
                    if (listener != null) {
                        listener.onFailed(code, message);
                    }
                }

                @Override
                public void onDismissed() {
                    AdLog.logDebug("插屏广告关闭  尝试预加载下一条 mPosName = " + InterstitialAdLoader.this.posName + ", ad.getRealPlaceId = " + ad.getLabel() + ", level = " + ad.getSize() + ", id = " + ad.getTimeout());
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    // Preloading on dismissal uses the captured activity, so the next interstitial
                    // can load right after this one closes.
                    InterstitialAdLoader.this.preload(activity);
                }

                private UnitValue reportEvent(final Activity activity, final ConfigSource5 ad, final Long duration) {
                    new AdTraceReporter().report(activity, (byte) 7, InterstitialAdLoader.this.posId, ad.getLabel(), ad.getSize(), ad.getOwner().getLabel(), "", duration, (byte) 0);
                    return null;
                }
            });
        } else {
            // A cleared or finishing activity is not shown an ad. The caller gets failure code
            // 10010 instead.
            AdLog.logDebug("ad is null");
            if (listener != null) {
                listener.onFailed(10010, "activity is finishing ");
            }
        }
    }
}
