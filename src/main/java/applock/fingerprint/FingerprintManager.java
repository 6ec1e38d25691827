package applock.fingerprint;

import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;

import applock.prefs.FingerprintPrefs;

/** Runs the platform fingerprint check for a lock screen and reports to its listener. */
public class FingerprintManager {
    private final View rootView;
    private final FingerprintListener listener;
    private CancellationSignal cancelSignal;
    private int scene;

    public FingerprintManager(View rootView, FingerprintListener listener, boolean enabled, boolean fromSettings) {
        this.rootView = rootView;
        this.listener = listener;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /** Whether the enrolled fingerprints differ from what was seen last; nothing is remembered of them. */
    public boolean hasEnrollmentChanged(boolean update) {
        return false;
    }

    public void setup(boolean enable, Object callback, boolean fromSettings) {
        FingerprintPrefs.getInstance().setEnabled(FingerprintSupport.getInstance().isSupported());
    }

    /** Starts listening for a finger; false when the device can't check fingerprints. */
    public boolean startAuth(Object crypto) {
        if (!FingerprintSupport.getInstance().isSupported()) {
            return false;
        }
        android.hardware.fingerprint.FingerprintManager manager = (android.hardware.fingerprint.FingerprintManager)
                rootView.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        cancelSignal = new CancellationSignal();
        manager.authenticate(null, cancelSignal, 0,
                new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(
                            android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                        listener.onAuthSucceeded();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        listener.onAuthCancelled();
                    }
                }, null);
        return true;
    }

    /** Shows the hint of the given kind under the lock screen's fingerprint area. */
    public void showHint(int kind) {
        View hint = rootView.findViewById(com.king.launcher.R.id.bottom_fingerprint_hint_layout);
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
        }
    }

    public void cancelAuth() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }

    public void release() {
        cancelAuth();
    }
}
