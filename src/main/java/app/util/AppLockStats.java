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

    /** Whether the lock list shows the screen-locker row's state. */
    public boolean isLockStatEnabled() {
        return AppLockPrefs.getInstance().getBooleanCached("lock_stat_enabled", false);
    }

    /** How often an app was locked from the list. */
    public int getLockCount() {
        return AppLockPrefs.getInstance().getIntCached("lock_count", 0);
    }

    /** Starts the permission request counts (all, phone, storage) afresh. */
    public static void resetCounters() {
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        prefs.setIntKeyB(0);
        prefs.setIntKeyC(0);
        prefs.setIntKeyD(0);
    }
}
