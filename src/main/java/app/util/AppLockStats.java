package app.util;

/** Counters of the app lock's permission prompts. */
public class AppLockStats {

    /** Starts the permission request counts (all, phone, storage) afresh. */
    public static void resetCounters() {
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        prefs.setIntKeyB(0);
        prefs.setIntKeyC(0);
        prefs.setIntKeyD(0);
    }
}
