package app.util;

/**
 * Device facts for the app lock's fingerprint and lock screen code: vendor models whose readers only a
 * vendor SDK reaches, that SDK's reader, and vendor status bars to restore. No vendor SDK comes with the app,
 * so none of them holds.
 */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static boolean isVendorAModel() {
        return false;
    }

    public static boolean isVendorBModel() {
        return false;
    }

    public static boolean isVendorCModel() {
        return false;
    }

    public static boolean isFingerprintSupported() {
        return false;
    }

    public static boolean isFingerprintEnabled() {
        return false;
    }

    public static boolean needsStatusBarRestore() {
        return false;
    }
}
