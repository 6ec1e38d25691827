package app.util;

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
}
