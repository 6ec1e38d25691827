package app.util;

import android.app.Activity;

/**
 * Whether ads show: the user who paid to remove them (the billing stand-ins answer unpaid) sees none.
 */
public final class AdPreferences {

    private AdPreferences() {
    }

    public static boolean isPaid() {
        PaidStatus status = AdManager2.getInstance().getConfig().getPaidStatus();
        return status != null && status.isPaid();
    }

    /** True when the user is ad-free (paid). */
    public static boolean checkAdFree() {
        return isPaid();
    }

    public static boolean isAdsDisabled() {
        return isPaid();
    }

    public static boolean isAdEnabled() {
        return !isPaid();
    }

    private static boolean shown;

    /** True once the ad before a quick switch was shown, and always for the ad-free user. */
    public static boolean isShown() {
        return shown || isPaid();
    }

    /** Shows the ad of the place before the switch acts (the ad stand-ins load nothing): it counts as shown. */
    public static void show(Activity activity, String place, String source, int delaySeconds) {
        shown = true;
    }

    public static boolean useDelay() {
        return false;
    }

    public static boolean isEnabled() {
        return isAdEnabled();
    }
}
