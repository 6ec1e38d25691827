package util;

import android.content.Context;
import android.content.Intent;

import app.util.AdSupportChecker;
import app.util.StringLookup;

/**
 * The charge screen's gate and opener that ChargeReceiver uses when the charger goes in or out (AdGate
 * asks the same gate). The charge screen carries ads, so it is on only for users who are not
 * subscribed. It opens LaunchActivity, the charge screen (ChargeScreenView while charging,
 * ChargeResultView after), with the battery status.
 */
public final class AdConfig2 {
    private static final String CHARGE_SCREEN = "app.util.LaunchActivity";

    private AdConfig2() {
    }

    public static boolean isEnabled() {
        return AdSupportChecker.isSupported();
    }

    public static boolean isEnabled(Context context) {
        return context != null && isEnabled();
    }

    public static void showAd(Context context, boolean isCharging, int status) {
        Intent intent = new Intent().setClassName(context, CHARGE_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(StringLookup.decode(""), !isCharging)
                .putExtra(StringLookup.decode(""), status);
        context.startActivity(intent);
    }
}
