/*
 * Supplies the FirebaseAnalytics instance for the lazy value in AnalyticsLogger: invoke takes no
 * arguments and returns the instance bound to BaseApplication.getInstance().
 */
package app.util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sys.launcher.app.BaseApplication;
import kotlin.jvm.internal.Lambda;

final class AnalyticsInstanceProvider extends Lambda implements Producer {
    public static final AnalyticsInstanceProvider instance = new AnalyticsInstanceProvider();

    @Override
    public Object invoke() {
        return this.getFirebaseAnalytics();
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance((Context) BaseApplication.getInstance());
    }

    AnalyticsInstanceProvider() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }
}
