package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** Listens for a finger on the platform's fingerprint reader and tells the callback how each try went. */
public class FingerprintHelper {

    public interface AuthCallback {
        void onSuccess();

        void onFailed(int failureCount, CharSequence error);

        void onError(int errorCount);

        void onHelp(CharSequence help);
    }

    private final Context context;
    private final AuthCallback callback;
    private CancellationSignal cancelSignal;
    private int failureCount;

    public FingerprintHelper(Context context, AuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private FingerprintManager getManager() {
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** The reader is there and has fingers enrolled. */
    public boolean hasEnrolled() {
        FingerprintManager manager = getManager();
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public void authenticate() {
        FingerprintManager manager = getManager();
        if (manager == null || !hasEnrolled()) {
            return;
        }
        cancelByUser();
        failureCount = 0;
        cancelSignal = new CancellationSignal();
        manager.authenticate(null, cancelSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                failureCount++;
                callback.onFailed(failureCount, null);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onError(errorCode);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onHelp(helpString);
            }
        }, null);
    }

    public void cancelByUser() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }
}
