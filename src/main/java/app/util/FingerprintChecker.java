package app.util;

import applock.fingerprint.FingerprintSupport;

/** Which fingerprint reader the app lock can use. */
public final class FingerprintChecker {
    private FingerprintChecker() {
    }

    /** The platform's reader is there and has fingers enrolled. */
    public static boolean isHardwareReady() {
        return FingerprintSupport.getInstance().isSupported();
    }

    /** A vendor's fingerprint SDK is there: none comes with the app. */
    public static boolean isSystemReady() {
        return false;
    }

    public static boolean isPresent(BadgeController reader) {
        return reader != null;
    }
}
