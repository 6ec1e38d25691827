package app.util;

/**
 * Whether app labels are kept in the label database (AppLabelManager) and loaded ahead on a thread of
 * their own (PackageQuery): off, labels come from the package manager and the memory cache.
 */
public final class FeatureFlags5 {
    private FeatureFlags5() {
    }

    public static boolean isEnabledFlag() {
        return false;
    }

    public static boolean isFeatureEnabled() {
        return isEnabledFlag();
    }
}
