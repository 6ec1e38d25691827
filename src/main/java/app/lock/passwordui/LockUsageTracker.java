package app.lock.passwordui;

import android.content.Context;

import app.util.EventReporter4;

/** Usage events of the password screen. */
final class LockUsageTracker {
    private LockUsageTracker() {
    }

    /** The user tapped "forgot password". */
    static void trackForgot(Context context) {
        EventReporter4.getInstance().logEvent(false, "applock_forgot_password");
    }
}
