package app.util;

/** App-lock switches the lock screens read: fingerprint, the fingerprint override and its failure counter. */
public class FeatureFlags3 {
    private static final FeatureFlags3 instance = new FeatureFlags3();

    public static FeatureFlags3 getInstance() {
        return instance;
    }

    private AppLockPrefs prefs() {
        return AppLockPrefs.getInstance();
    }

    public boolean isOverrideEnabled() {
        return prefs().getBooleanCached("lock_override", false);
    }

    public void setOverride(boolean value) {
        prefs().setLockOverride(value);
    }

    public int getCounter() {
        return prefs().getIntCached("counter_value", 0);
    }

    // the override holds until three failures
    public boolean resolveOverride() {
        return isOverrideEnabled() && getCounter() < 3;
    }

    public boolean isFingerprintEnabled() {
        return prefs().isFingerprintEnabled();
    }

    public boolean isFingerprintVisible() {
        return prefs().getBooleanCached("fingerprint_visible", false);
    }

    public void setFingerprintVisible(boolean value) {
        prefs().putBoolean("fingerprint_visible", value);
    }

    public boolean isAllowed() {
        return prefs().isFingerprintAllowed();
    }
}
