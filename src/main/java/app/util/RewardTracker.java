package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.jvm.functions.Function1;

/**
 * Times how long the user stays out of the app while a full-screen ad is up (e.g. after clicking
 * through to the advertiser): from start() to finish() it adds up the spans in which none of the
 * app's activities is resumed, and finish() hands the sum to the callback; cancel() drops it.
 * The interstitial and rewarded loaders each keep one per shown ad.
 */
public final class RewardTracker implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final String adType;
    private final String posId;
    private final Function1<Long, UnitValue> callback;
    private int resumed;
    private long leftAt;
    private long accumulated;

    public RewardTracker(Application application, String adType, String posId, Function1<Long, UnitValue> callback) {
        this.application = application;
        this.adType = adType;
        this.posId = posId;
        this.callback = callback;
    }

    public void start() {
        resumed = 1;
        accumulated = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void finish() {
        application.unregisterActivityLifecycleCallbacks(this);
        if (resumed == 0) {
            accumulated += SystemClock.elapsedRealtime() - leftAt;
        }
        AdLog.logDebug("RewardTracker", adType + " " + posId + " time out of app: " + accumulated);
        if (accumulated > 0) {
            callback.invoke(accumulated);
        }
    }

    public void cancel() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (resumed++ == 0) {
            accumulated += SystemClock.elapsedRealtime() - leftAt;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) {
            leftAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
