package app.util;

public class FeatureFlags {

    public static boolean isTabletLayout() {
        return false;
    }

    public static boolean isLegacyDevice() {
        return false;
    }
}
