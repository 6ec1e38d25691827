/*
 * Wraps a FirebaseAnalytics instance in a Callable, so the lookup in call can run on an executor
 * or be handed to a future.
 */
package app.util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsAppIdTask implements Callable {
    final FirebaseAnalytics analytics;

    public AnalyticsAppIdTask(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() throws Exception {
        return FirebaseAnalytics.Il1l1Il1Il(this.analytics).zzl();
    }
}
