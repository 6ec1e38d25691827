package app.util;

public class FeatureFlags {
    private static boolean enabled = true;
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
