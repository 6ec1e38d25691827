package app.util;

/**
 * Values as the ad reports send them.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** The report's "is_vip": 1 when the ad config's paid status says paid, else 0 (no status: unpaid). */
    public static int toInt(AdsConfig config) {
        PaidStatus paidStatus = config != null ? config.getPaidStatus() : null;
        return paidStatus != null && paidStatus.isPaid() ? 1 : 0;
    }
}
