package applock.prefs;

import app.util.AppLockPrefs;
import applock.fingerprint.FingerprintSupport;

/** The fingerprint unlock setting, kept in {@link AppLockPrefs}. */
public final class FingerprintPrefs {
    private static final FingerprintPrefs INSTANCE = new FingerprintPrefs();

    public static FingerprintPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppLockPrefs.getInstance().isFingerprintEnabled();
    }

    public void setEnabled(boolean enabled) {
        AppLockPrefs.getInstance().setFingerprintEnabled(enabled);
    }

    /** Fingerprint unlock is on and the device can check fingerprints. */
    public boolean isAvailable() {
        return isEnabled() && FingerprintSupport.getInstance().isSupported();
    }
}
