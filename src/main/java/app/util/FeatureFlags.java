/*
 * Process-wide feature switch: the single shared instance reports a static flag that starts true
 * and changes only through setEnabled, while both layout checks always return false.
 */
package app.util;

public class FeatureFlags {
    private static boolean enabled = true;
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return enabled;
    }

    public static boolean isTabletLayout() {
        return false;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
