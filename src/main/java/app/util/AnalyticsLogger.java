/*
 * Static entry points for analytics. Each call checks its string arguments and then forwards to
 * one FirebaseAnalytics instance, which AnalyticsInstanceProvider creates on first use.
 */
package app.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class AnalyticsLogger {
    public static final AnalyticsLogger instance;
    private static final Lazy analyticsLazy;

    static {
        instance = new AnalyticsLogger();
        // SYNCHRONIZED mode makes concurrent first calls share a single created instance.
        analyticsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsInstanceProvider.instance);
    }

    private AnalyticsLogger() {
    }

    private final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analyticsLazy.getValue();
    }

    public static final void setUserProperty(String name, String value) {
        Preconditions3.checkNotNull(name, "name");
        Preconditions3.checkNotNull(value, "value");
        instance.getAnalytics().setUserProperty(name, value);
    }

    public static final void logEvent(String name, Bundle bundle) {
        Preconditions3.checkNotNull(name, "name");
        // bundle is not checked, so it may be null.
        instance.getAnalytics().logEvent(name, bundle);
    }
}
