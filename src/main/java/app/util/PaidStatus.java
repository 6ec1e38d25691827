package app.util;

/**
 * Whether the user has paid to remove ads. AdsConfig carries it; with none set the user counts as
 * unpaid, and ads load.
 */
public interface PaidStatus {
    boolean isPaid();
}
