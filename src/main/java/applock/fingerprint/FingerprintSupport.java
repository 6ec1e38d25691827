package applock.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.AppContext2;

/** Whether the device can check fingerprints. */
public final class FingerprintSupport {
    private static final FingerprintSupport INSTANCE = new FingerprintSupport();

    public static FingerprintSupport getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        Context context = AppContext2.getAppContext();
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false;
        }
        android.hardware.fingerprint.FingerprintManager manager =
                (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
