package app.util;

/** Counters of the app lock's permission prompts. */
public class AppLockStats {
    private static final AppLockStats instance = new AppLockStats();

    public static AppLockStats getInstance() {
        return instance;
    }

    /** Ads show in the app lock only while ads are supported (no subscription). */
    public boolean isAdEnabled() {
        return AdSupportChecker.isSupported();
    }

    /** Starts the permission request counts (all, phone, storage) afresh. */
    public static void resetCounters() {
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        prefs.setIntKeyB(0);
        prefs.setIntKeyC(0);
        prefs.setIntKeyD(0);
    }
}
