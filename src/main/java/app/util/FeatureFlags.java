package app.util;

public class FeatureFlags {
    private static boolean enabled = true;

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
