/*
 * Compares the installed version code with the one stored on a previous run and applies one-time
 * migration steps when it changes. getInstance creates the single instance under a class lock. It
 * first throws a RuntimeException when TokenClassifier returns non-zero for the file contents and
 * package name, and then runs checkVersion once. checkVersion reads the stored code from
 * AppSettings2 counter B, and updateVersion writes the current code there for the next comparison.
 * savedVersionCode and upgradeFlag keep the outcome for isValid, getVersionCode and isUpgraded.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

public class VersionChecker {

    private static final String TAG = StringLookup.decode("");
    private static VersionChecker instance = null;
    /**
     * -1 when the package lookup failed, -2 when the version is unchanged, otherwise the previous
     * stored code until updateVersion replaces it with the current one.
     */
    private int savedVersionCode = -1;
    private int lastVersion = 0;
    /**
     * Starts true and is cleared only when checkVersion finds no upgrade, so it stays true if the
     * package lookup fails or the check block is skipped.
     */
    private boolean upgradeFlag = true;

    private VersionChecker() {
    }

    public static VersionChecker getInstance() {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        VersionChecker result;
            if (instance == null) {
                synchronized (VersionChecker.class) {
                    if (instance == null) {
                        LauncherCore core = LauncherCore.getInstance();
                        Context context = core.getContext();
                        int flag = TokenClassifier.classifyToken(LauncherUtils.readSmallFile(), context.getPackageName());
                        // A non-zero classification throws before any instance exists, so a later
                        // call runs the check again.
                        if (0 != flag) {
                            throw new RuntimeException(StringLookup.decode(""));
                        }
                        instance = new VersionChecker();
                        // Runs inside the class lock, so the migration below happens once even if
                        // several threads make the first call.
                        instance.checkVersion(context);
                    }
                }
            }
            result = instance;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    private void checkVersion(Context context) {
        Context appContext = BaseApplication.getAppContext();
        // Proceeds when there is no application context or when that context reports a package
        // name.
        if (appContext == null || appContext.getPackageName() != null) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                String msg = StringLookup.decode("");
                Logger7.errorWithCause(TAG, msg, e);
                EventLogger6.logEvent(StringLookup.decode(""), msg);
            } catch (Exception e) {
                String msg = StringLookup.decode("");
                Logger7.errorWithCause(TAG, msg, e);
                EventLogger6.logEvent(StringLookup.decode(""), msg);
            }

            // On lookup failure a fixed code is stored and no migration step runs.
            if (packageInfo == null) {
                this.savedVersionCode = -1;
                this.saveVersionCode(20706001);
            } else {
                int currentVersion = packageInfo.versionCode;
                this.saveVersionCode(currentVersion);
                this.initStorage();
                // 0 is the fallback passed to getCounterB, and the test below treats a stored 0 as
                // a first run rather than an upgrade.
                int previousVersion = AppSettings2.getInstance().getCounterB(0);
                DebugLogger.debug(TAG, StringLookup.decode("") + currentVersion + StringLookup.decode("") + previousVersion);
                // Example: stored 30000 with current 52000 is an upgrade; a stored 0, or a stored
                // code equal to the current one, is not.
                if (currentVersion != previousVersion && previousVersion != 0) {
                    AppSettings2.getInstance().setOffsetA(previousVersion);
                    AppSettings2.getInstance().setFirstLaunch(true);
                    PrefStore.getInstance().putBoolean(StringLookup.decode(""), true);
                } else {
                    this.upgradeFlag = false;
                    PrefStore.getInstance().putBoolean(StringLookup.decode(""), false);
                }

                // An unchanged version sets -2, which makes isValid false and stops updateVersion
                // from rewriting the stored code.
                if (currentVersion == previousVersion) {
                    this.savedVersionCode = -2;
                } else {
                    if (this.upgradeFlag) {
                        AppSettings2.getInstance().setFlagB(false);
                    }

                    if (currentVersion == 30500) {
                        AppSettings2.getInstance().setFlagD(true);
                        AppSettings2.getInstance().setPendingFlag(true);
                    }

                    // For an upgrade from 30000, setup is not forced here because 30000 is not
                    // below 20000, but location is disabled below since 30000 < 33003.
                    if (this.upgradeFlag && previousVersion < 20000 && !SettingsStore2.getInstance().isSetupComplete()) {
                        SettingsStore2.getInstance().setSetupComplete(true);
                    }

                    if (this.upgradeFlag && previousVersion < 33003) {
                        LocationStore.getInstance().setEnabled(false);
                    }

                    // These two checks do not test upgradeFlag, so a first run with stored 0 also
                    // reaches them because 0 < 51900.
                    if (previousVersion < 51900 && !SettingsStore2.getInstance().isLegacyMigrated()) {
                        SettingsStore2.getInstance().setLegacyMigrated(false);
                        SettingsStore2.getInstance().setFlagTwo(true);
                        SettingsStore2.getInstance().setFlagThree(true);
                    }

                    if (previousVersion < 51900 && !SettingsStore2.getInstance().isCleanupDone()) {
                        // LegacyCleanup and the pending update are handed to ThreadManager.post as
                        // one Runnable, so they run in that order.
                        ThreadManager.post(6, new Runnable() {
                            @Override
                            public void run() {
                                LegacyCleanup.execute();
                                SettingsStore2.getInstance().applyPendingUpdate();
                            }
                        });
                    }

                    this.lastVersion = previousVersion;
                    // After a version change getVersionCode reports the previous code, which is 0
                    // on a first run.
                    this.savedVersionCode = previousVersion;
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Writes the code only when WallpaperBitmapLoader.isEffectEnabled is true; otherwise nothing
     * is stored.
     */
    private void saveVersionCode(int versionCode) {
        if (WallpaperBitmapLoader.isEffectEnabled()) {
            AppSettings2.getInstance().setCacheSize(versionCode);
        }

    }

    /**
     * Chooses between saveTimestamp and initTimestamp using the same isEffectEnabled test as
     * saveVersionCode.
     */
    private void initStorage() {
        if (WallpaperBitmapLoader.isEffectEnabled()) {
            LaunchPrefs.saveTimestamp();
        } else {
            LaunchPrefs.initTimestamp();
        }

    }
    /**
     * Stores the running version as the code the next checkVersion compares against, along with
     * the current time. Nothing is written when the version was found unchanged, and a failed
     * lookup leaves everything as is.
     */
    public void updateVersion(Context context) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {}
            if (null != info && savedVersionCode != -2) {
                AppSettings2.getInstance().setCounterB(info.versionCode);
                savedVersionCode = info.versionCode;
                AppSettings2.getInstance().setMinFreeSpace(System.currentTimeMillis());
                AppSettings2.getInstance().setShowNotifications(false);
            }
        int count = 0;
        for (int i = 0; i <= 9; i++) {
            if (count / 2 == 0) {
                count = count - 1;
            } else {
                count = count + 1;
            }
        }
    }
    /**
     * A failed lookup (-1) still counts as valid; only the unchanged-version marker -2 does not.
     */
    public boolean isValid() {

        return this.savedVersionCode > -2;
    }

    public int getVersionCode() {
        return this.savedVersionCode;
    }

    public boolean isUpgraded() {
        return this.upgradeFlag;
    }

    /**
     * True when the package's first install time equals its last update time, meaning it has not
     * been updated since it was installed.
     */
    public static boolean isFreshInstall() {
        boolean result = false;
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            PackageManager pm = BaseApplication.getAppContext().getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = info.firstInstallTime == info.lastUpdateTime;
        ArrayList<String> list = new ArrayList<>(5);
        for(int i=0;i<5;i++){
            if(i%2==0){
                list.add(StringLookup.decode("")+i);
            }
        }
        // The loop adds entries for i = 0, 2 and 4, so the list is never empty and the computed
        // result is returned.
        return list.isEmpty()?false:result;
    }
}
