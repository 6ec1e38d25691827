/*
 * Static helpers for an app-lock module. They answer device and permission questions (overlay,
 * usage access, a lock-type system property, model lists), look up packages, icons, labels and the
 * current foreground activity through PackageManager, UsageStatsManager and ActivityManager, and
 * start home, settings deep links and the intruder-photo timeline. Several checks run once and
 * keep their answer in static fields for the rest of the process, so later changes to permissions
 * or prefs are not seen by them. Messages passed to logAsync run on one background thread in the
 * order they were queued. processLockedAppOpen connects the nested guide page and permission
 * callback by passing a package name to each through an argument bundle.
 */
package app.util;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.activity.AppLockMIUIFloatingWIndowEnableGuideActivity;
import com.king.launcher.applock.applocklib.ui.activity.RuntimePermissionGuideActivity;
import com.king.launcher.applock.intruder.ui.ShowPhotoTimeLineActivity;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppLockUtils {

    public static final int defaultFlags;

    private static final String logTag;

    private static final String prefixKey;

    private static final String cacheKey;

    private static final String homePackageName;

    private static final String settingsPackageName;

    private static final String lockTypeKey;

    /**
     * Holds the answer of isLockScreenEnabled after its first full check. Null means not computed
     * yet; once set, it is kept for the life of the process.
     */
    private static Boolean cachedLauncherCheck = null;
    /**
     * The system property read under lockTypeKey, shared by isLockScreenEnabled and
     * isNotSpecialRomCheck so that whichever runs first reads it for both. If the reader returns
     * null, the field stays null and the next caller reads the property again.
     */
    private static String cachedRomName = null;

    private static final String pinLockType;

    private static final String patternLockType;

    private static final String passwordLockType;

    private static final String gestureLockType;

    private static final String noneLockType;

    private static final String targetModelName;

    public static final String settingsActionName;
    public static final String uriSchemeName;
    public static final String accessibilityPackageName;
    private static final String ownPackageName;
    public static final String componentClassName;
    public static final String intruderExtraKey;
    public static final String permissionPackageName;
    public static final String managerPackageName;
    public static final String primaryCompanionPackage;
    public static final String secondaryCompanionPackage;
    public static final String fallbackSettingKey;
    public static final String rateAppSettingKey;
    public static final String fallbackPrefKey;
    public static final String settingKeyF;

    public static final String recentAppSettingKey;
    public static final String dataUsageSettingKey;
    public static final String bluetoothSettingKey;
    public static final String wifiSettingKey;
    public static final String incomingCallSettingKey;

    private static final Uri alternateProviderUri;
    private static final Uri primaryProviderUri;
    private static final Uri fallbackProviderUri;
    /**
     * The first answer of hasOverlayPermission. Nothing here resets it, so a permission granted or
     * revoked later in the process is not reflected.
     */
    private static Boolean cachedOverlayGranted;
    /**
     * One worker thread runs every logAsync task in the order it was queued, so async log lines
     * keep their submission order and never block the caller.
     */
    private static Executor singleThreadExecutor;

    private static long cachedLastTimestamp;

    /**
     * Keys that showAppIcon draws as an icon-font glyph instead of a drawable; getIconfontResId
     * maps each of them to a string resource.
     */
    private static HashSet<String> iconfontKeySet;
    private static HashSet<String> preinstalledPackageSet;

    /**
     * The ShowPhotoTimeLineActivity component, built on first use by isSelfComponent and compared
     * against there.
     */
    private static ComponentName cachedSelfComponent;
    private static int cachedDeviceMode;
    /**
     * Matched against Build.MODEL after it is lowercased, so an entry can only match if it is
     * lowercase itself.
     */
    private static final HashSet<String> blacklistedModelSet;
    /**
     * Created with a single entry on the first getPackageAliases call.
     */
    private static ArrayMap<String, String> packageAliasMap;

    private static HashSet<String> restrictedPackageSet;
    private static HashSet<String> whitelistPackageSet;

    /**
     * The exported flag of the first activity found by isLauncherExported. It stays null until a
     * query returns at least one match.
     */
    private static Boolean cachedHomeExported;

    /**
     * The cached Features.isPaused() answer used by isUsageAccessAllowed.
     */
    private static Boolean cachedUsageAccess;
    /**
     * The cached Features.isActive() answer used by isMiuiDevice.
     */
    private static Boolean cachedSpecialModel;
    /**
     * The cached regular-expression result of isModelMatchingPattern.
     */
    private static Boolean cachedMiuiFlag;

    /**
     * Creates the map only once and then hands the same instance to every caller, so a change one
     * caller makes is seen by all later callers.
     */
    public static ArrayMap<String, String> getPackageAliases() {
        if (packageAliasMap == null) {
            packageAliasMap = new ArrayMap<>();
            packageAliasMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return packageAliasMap;
    }

    // Packages already found to have no launcher activity
    static HashSet<String> checkedPackageSet;

    static {
        // Every constant and set is filled from StringDecoder when the class is first loaded. Any
        // use of AppLockUtils therefore runs all of these decodes once, before the first method
        // call returns.
        String s = StringDecoder.decode("");
        logTag = s;
        prefixKey = StringDecoder.decode("");
        cacheKey = StringDecoder.decode("");
        homePackageName = StringDecoder.decode("");
        settingsPackageName = StringDecoder.decode("");
        lockTypeKey = StringDecoder.decode("");
        pinLockType = StringDecoder.decode("");
        patternLockType = StringDecoder.decode("");
        passwordLockType = StringDecoder.decode("");
        gestureLockType = StringDecoder.decode("");
        noneLockType = StringDecoder.decode("");
        targetModelName = StringDecoder.decode("");
        settingsActionName = StringDecoder.decode("");
        uriSchemeName = StringDecoder.decode("");
        accessibilityPackageName = StringDecoder.decode("");
        ownPackageName = StringDecoder.decode("");
        componentClassName = StringDecoder.decode("");
        intruderExtraKey = StringDecoder.decode("");
        permissionPackageName = StringDecoder.decode("");
        managerPackageName = StringDecoder.decode("");
        primaryCompanionPackage = StringDecoder.decode("");
        secondaryCompanionPackage = StringDecoder.decode("");
        fallbackSettingKey = StringDecoder.decode("");
        rateAppSettingKey = StringDecoder.decode("");
        fallbackPrefKey = StringDecoder.decode("");
        settingKeyF = StringDecoder.decode("");
        recentAppSettingKey = StringDecoder.decode("");
        dataUsageSettingKey = StringDecoder.decode("");
        bluetoothSettingKey = StringDecoder.decode("");
        wifiSettingKey = StringDecoder.decode("");
        incomingCallSettingKey = StringDecoder.decode("");
        alternateProviderUri = Uri.parse(StringDecoder.decode(""));
        primaryProviderUri = Uri.parse(StringDecoder.decode(""));
        fallbackProviderUri = Uri.parse(StringDecoder.decode(""));

        defaultFlags = 32768;
        restrictedPackageSet = new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ));

        whitelistPackageSet = new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")));

        checkedPackageSet = new HashSet<>();
        // The factory names each thread with a decoded prefix plus a counter that starts at 1.
        // With a single-thread executor, a new thread, and so a higher number, only appears if the
        // previous worker dies.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, StringDecoder.decode("") +
                        threadCounter.getAndIncrement());
            }
        });
        // A null Boolean or a 0 in these cache fields means the value has not been computed yet.
        cachedHomeExported = null;
        cachedLastTimestamp = 0L;
        preinstalledPackageSet = new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ));
        cachedSelfComponent = null;
        cachedDeviceMode = 0;
        blacklistedModelSet = new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ));
        iconfontKeySet = new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ));
    }

    /**
     * True on API level 25 and above.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 25;
    }

    public static boolean isSpecificManufacturer() {
        // A null Build.MANUFACTURER would throw here; the catch turns that, or any other failure,
        // into false.
        try {
            return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(""));
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSpecificModel() {
        return Build.MODEL != null && Build.MODEL.equalsIgnoreCase(targetModelName);
    }

    public static boolean isModelMatchingPattern() {
        // The regular expression runs only on the first call. Its result, which is false for a
        // null model, is then returned from cachedMiuiFlag.
        if (cachedMiuiFlag == null) {
            cachedMiuiFlag = (Build.MODEL != null
                    && Build.MODEL.matches(StringDecoder.decode("")));
        }
        return cachedMiuiFlag;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isSpecificDevice() {
        return Build.MODEL != null && Build.MODEL.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static Drawable loadComponentIcon(ComponentName component) {
        String s = StringDecoder.decode("");
        int len = s.length();
        StringBuilder r = new StringBuilder(new StringBuffer().append(s).
                append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            r.append(s.charAt(i));
        }
        Drawable icon = null;
            // With no context the result is null. A null component gives the platform default app
            // icon. If the activity icon can't be loaded, the icon of the component's package is
            // tried through loadAppIcon, which falls back in turn to the module's default icon.
            Context context = AppContext2.getContext();
            if (context != null) {
                if (component != null) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        icon = pm.getActivityIcon(component);
                    } catch (Exception e) {
                        icon = loadAppIcon(component.getPackageName());
                    }
                } else {
                    icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
                }
            }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return icon;
    }

    public static Drawable loadAppIcon(String packageName) {
        // Returns null while the application context is not set. The same check is repeated after
        // the lookup, so a context that disappears in between also gives null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        Drawable icon = null;
        Context context = AppContext2.getContext();
        if (context != null) {
            // An empty or null package name, or any lookup failure such as an uninstalled package,
            // gives applock_icon_default instead of null.
            if (!TextUtils.isEmpty(packageName)) {
                PackageManager pm = context.getPackageManager();
                try {
                    icon = pm.getApplicationIcon(packageName);
                } catch (Exception e) {
                    icon = context.getResources().getDrawable(R.drawable.applock_icon_default);
                }
            } else {
                icon = context.getResources().getDrawable(R.drawable.applock_icon_default);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return icon;
    }

    public static String resolveAccountName() {
        Context app;
        if ((app = BaseApplication.getAppContext()) != null) {
            AppLog2.infoDefault(
                    app.getPackageName());
        }
        // Prefers the name saved in AppLockPrefs. If that is empty or null, it asks
        // IntentLauncher.getAccount(), saves that account's name for later calls and returns it.
        // With no account the result is "".
        String accountName = AppLockPrefs.getInstance().getStringKeyA();
        if (TextUtils.isEmpty(accountName)) {
            if (!TextUtils.isEmpty(accountName)) {
                AppLockPrefs.getInstance().setStringKeyA(accountName);
            } else {
                Account account = IntentLauncher.getAccount();
                if (null != account) {
                    AppLockPrefs.getInstance().setStringKeyA(account.name);
                    accountName = account.name;
                } else {
                    accountName = "";
                }
            }
        }
        return accountName;
    }

    /**
     * Any failure inside the try, such as an unknown package, leaves the result false. The context
     * and PackageManager lookups sit outside the try, so a missing context throws instead.
     */
    public static boolean isAppEnabled(String packageName) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Context context = AppContext2.getContext();
        PackageManager pm = context.getPackageManager();
        boolean flag = false;
        try {
            // Flags 0 are enough here because only the enabled field is read.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            flag = info != null &&
                    info.enabled;
        } catch (Exception e) {

        }
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));
        return flag;
    }

    /**
     * Returns true for the module's own package, or for a package that owns an activity matched by
     * queryLauncherActivities. A null component gives false.
     */
    public static boolean isTrustedComponent(ComponentName component) {
        boolean ret = false;
        boolean checkPackage = false;

        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(list.get(i)).toString());
                }
                checkPackage = component != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (checkPackage) {
            String targetPackage = component.getPackageName();

            // A package already found to have no match is answered false without another query.
            // Nothing here removes entries, so a package that gains a matching activity later
            // keeps getting false until the process restarts.
            if (!checkedPackageSet.contains(targetPackage)) {
                if (targetPackage.equals(ownPackageName)) {
                    ret = true;
                } else {
                    // If the query fails it returns null; the method then returns false without
                    // caching the package, so the next call queries again.
                    List<ResolveInfo> resolveInfoList = queryLauncherActivities();
                    if (resolveInfoList != null) {
                        for (ResolveInfo resolveInfo : resolveInfoList) {
                            if
                            (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(targetPackage)) {
                                ret = true;
                                break;
                            }
                        }
                        if (!ret) {
                            checkedPackageSet.add(targetPackage);
                        }
                    }
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) return false;

        return ret;
    }

    public static boolean hasOverlayPermission() {
        if (cachedOverlayGranted == null) {
            cachedOverlayGranted = Features.isEnabled() || Features.isActive();
        }
        return cachedOverlayGranted;
    }

    /**
     * Worked through: no overlay permission gives false. With overlay and isMiuiDevice, the answer
     * becomes isBackgroundPopupAllowed. With overlay, not isMiuiDevice and isUsageAccessAllowed,
     * it becomes isXiaomiPermissionAllowed. Otherwise it stays true. The first three inputs are
     * cached, so only the Features.isHidden and Features.isMuted answers can change between calls.
     */
    public static boolean isLockScreenAllowed() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean allowed = hasOverlayPermission();
        if (allowed) {
            if (isMiuiDevice()) {
                allowed = isBackgroundPopupAllowed();
            } else if (isUsageAccessAllowed()) {
                allowed = isXiaomiPermissionAllowed();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return allowed;
    }

    private static boolean isBackgroundPopupAllowed() {
        return Features.isHidden();
    }

    private static boolean isXiaomiPermissionAllowed() {
        return Features.isMuted();
    }

    public static boolean isMiuiDevice() {
        if (cachedSpecialModel != null) {
            return cachedSpecialModel;
        }
        cachedSpecialModel = Features.isActive();
        return cachedSpecialModel;
    }

    public static boolean isUsageAccessAllowed() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean allowed;
        if (cachedUsageAccess != null) {
            allowed = cachedUsageAccess;
        } else {
            cachedUsageAccess = Features.isPaused();
            allowed = cachedUsageAccess;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return allowed;
    }

    public static boolean isInDefaultSet(String pkg) {
        // getDefaultWhitelist builds a new set on every call, so each lookup decodes the whole
        // list again.
        return AppLockUtils.getDefaultWhitelist().contains(pkg);
    }

    public static boolean isPackageProtected(ComponentName component) {
        // The component must be non-null; its package is checked against the user's list.
        String pkg = component.getPackageName();
        return isPackageInUserList(pkg);
    }

    public static boolean isPackageInUserList(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        boolean ret = false;

        // The list comes from AppLockPrefs; a null or empty list gives false.
        List<String> pkgList = AppLockPrefs.getInstance().getCachedList();
        if (pkgList != null && pkgList.size() > 0) {
            if (pkgList.contains(pkg)) ret = true;
        }
        return ret;
    }

    public static boolean isInRestrictedSet(String pkg) {
        return restrictedPackageSet.contains(pkg);
    }

    public static boolean isPackageExcluded(String pkg) {
        return AppListHelper.isTypeOne(pkg);
    }

    public static boolean hasPrefix(String packageName) {
        // The argument must be non-null, or startsWith throws.
        return packageName.startsWith(StringDecoder.decode(""));
    }

    public static boolean hasAccountPrefix(String accountName) {
        return accountName.startsWith(StringDecoder.decode(""));
    }

    /**
     * Builds an intent from a decoded action and category and asks AppFilter for matching
     * activities. Any exception gives null, which isTrustedComponent treats as unknown rather than
     * as no match.
     */
    private static List<ResolveInfo> queryLauncherActivities() {
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        try {
            return AppFilter.getInstance().queryActivities(AppContext2.getContext(), intent, 0);
        } catch (Exception e) {

        }
        return null;
    }

    public static void logEvent(String event, String message) {
        // Always recorded through logWithCode with code 2. Only when debugEnabled is set is it
        // also queued to logAsync.
        LogHub.logWithCode(event, message, 2);
        if (LogHub.debugEnabled) {
            logAsync(event, message);
        }
    }

    public static List<String> getActivityNamesForPackage(Context context, String pkg) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The returned list is never null. It is empty when the context is null or the query
        // fails. If one entry throws inside the loop, for example because its activityInfo is
        // null, the names already added are kept.
        List<String> list = new ArrayList<>();

        if (context != null) {
            Intent intent = new Intent(StringDecoder.decode(""), null);
            intent.setPackage(pkg);
            intent.addCategory(StringDecoder.decode(""));
            intent.setFlags(128);
            try {
                List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
                if (infos != null) {
                    for (ResolveInfo info : infos) {
                        if (info != null) {
                            list.add(info.activityInfo.name);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return list;
    }

    public static void logAsync(final String event, final String message) {
        // The message, including its timestamp, is built when the task runs on the worker thread.
        // The printed time is therefore when it was written, not when it was queued.
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                LogHub.logError(StringDecoder.decode(""), StringDecoder.decode("")
                        + event + StringDecoder.decode("") +
                        System.currentTimeMillis() + "\t" + message);
            }
        });

        ArrayList<String> list = new ArrayList<>(6);

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        try {
            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logDebug(String tag, String message) {
        // Goes to logcat only when LogHub.debugEnabled is set; logInfo below follows the same rule
        // at info level.
        if (LogHub.debugEnabled)
            Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (LogHub.debugEnabled)
            Log.i(tag, message);
    }

    public static void launchDefaultHome(Context context) {
        ArrayList<String> list = new ArrayList<>(3);
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(
                        StringDecoder.decode("")).append(System.currentTimeMillis()).
                toString());

        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        // NEW_TASK lets a context that is not an Activity start the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PackageManager pm = context.getPackageManager();
        // The intent is pinned to the package stored in prefs only when the resolved activity is
        // not exported or belongs to homePackageName, and the stored package is non-empty.
        // Otherwise the system chooses the target.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        String packageName = prefs.getStoredPackageName();
        if (info != null && info.activityInfo != null &&
                (!info.activityInfo.exported || homePackageName.equals(info.activityInfo.packageName))
                && packageName != null && !"".equals(packageName)) {
            intent.setPackage(packageName);
        }
        IntentLauncher.launch(context, intent);
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        try {
            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the primary companion is installed with versionCode at least 20240000. For
     * example, 20231201 gives false, and so does a missing package. The secondary companion is not
     * considered here.
     */
    public static boolean isCompanionAppUpToDate() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager pm = AppContext2.getContext().getPackageManager();
        boolean ret = false;
        try {
            PackageInfo info = pm.getPackageInfo(primaryCompanionPackage, 0);
            if (info.versionCode >= 20240000) {
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        String s = StringDecoder.decode("");
        int len = s.length();
        StringBuilder r = new StringBuilder(new StringBuffer().append(s).
                append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            r.append(s.charAt(i));
        }


        return ret;
    }

    /**
     * Returns the companion package that is installed but older than 20240000. For example,
     * primary at 20230000 gives the primary's name. If the primary is missing, the secondary is
     * checked the same way. If the installed one is new enough, or neither is installed, the
     * result is "".
     */
    public static String getOutdatedPackageName() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager pm = AppContext2.getContext().getPackageManager();
        String ret = "";
        try {
            PackageInfo info = pm.getPackageInfo(AppLockUtils.primaryCompanionPackage, 0);
            if (info.versionCode >= 20240000) {
                ret = "";
            } else {
                ret = AppLockUtils.primaryCompanionPackage;
            }
        } catch (PackageManager.NameNotFoundException e) {
            try {
                PackageInfo info = pm.getPackageInfo(AppLockUtils.secondaryCompanionPackage, 0);
                if (info.versionCode >= 20240000) {
                    ret = "";
                } else {
                    ret = AppLockUtils.secondaryCompanionPackage;
                }
            } catch (PackageManager.NameNotFoundException e2) {
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return null;

        return ret;
    }

    public static boolean isSystemLauncherPresent() {
        boolean ret = false;
        // Requires the application context and package info for settingsPackageName. Only then is
        // the second, decoded package looked up; a missing package gives false.
        if (BaseApplication.getAppContext() != null &&
                AppContext2.getInstance().getPackageHelper().getPackageInfo(AppLockUtils.settingsPackageName, 0) != null) {
            PackageInfo launcherInfo = AppContext2.getInstance().getPackageHelper().getPackageInfo(StringDecoder.decode(""), 0);
            if (launcherInfo != null && launcherInfo.applicationInfo != null) {
                // The result is true only when the FLAG_SYSTEM bit is set in the package's
                // application flags.
                ret = (launcherInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
            }
        }

        HashSet<String> set = new HashSet<>(1);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));
        return ret;
    }

    /**
     * A new mutable set is built on each call, so a caller can change it without affecting others,
     * at the cost of decoding sixteen strings every time.
     */
    public static HashSet<String> getDefaultWhitelist() {
        return new HashSet<>(Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ));
    }

    /**
     * The URI is a decoded prefix, then firstPart, a decoded separator, then secondPart. It is
     * tried first restricted to settingsPackageName. If IntentLauncher.launch reports failure, a
     * second intent with no package restriction is tried.
     */
    public static void launchDeepLink(String firstPart, String secondPart) {
        // Nothing is launched while the application context is unset.
        if (BaseApplication.getAppContext() != null) {
            Context context = AppContext2.getContext();
            if (LogHub.debugEnabled) {
                LogHub.log(logTag, StringDecoder.decode("") + firstPart +
                        StringDecoder.decode("") + secondPart);
            }

            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") +
                    firstPart + StringDecoder.decode("") + secondPart));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(settingsPackageName);
            intent.setData(Uri.parse(StringDecoder.decode("") + firstPart + StringDecoder.decode("") +
                    secondPart));
            if (!IntentLauncher.launch(context, intent)) {
                intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") +
                        firstPart + StringDecoder.decode("") + secondPart));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentLauncher.launch(context, intent);
            }
        }

        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    public static boolean shouldShowReminder() {
        int flag = 0;
        boolean ret;

        for (int i = 0; i <= 2; i++) {
            if (flag / 2 == 0) {
                flag--;
            } else {
                flag++;
            }
        }

        // Every condition must hold. They run left to right and stop at the first failure, so
        // isSystemLauncherPresent and its package lookups run only when the rest pass. Example:
        // retry hours 24 gives 86,400,000 ms; a prompt 10 hours ago is 36,000,000 ms, which is
        // within that limit, so the result is false. A launch count equal to the threshold also
        // gives false.
        ret = AppLockPrefs.getInstance().isFeatureEnabled()
                && !AppContext2.getInstance().getConfig().isFloatingEnabled()
                && AppStats.getInstance().isMonitoringEnabled()
                && !(AppLockPrefs.getInstance().getLaunchCount() >=
                AppStats.getInstance().getThresholdCount())
                && !(System.currentTimeMillis() - AppLockPrefs.getInstance().getLastPromptTime() <=
                AppStats.getInstance().getRetryHours() * 3600000L)
                && isSystemLauncherPresent();
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    public static boolean isCompanionProviderAvailable(Context context, String packageName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The primary companion uses primaryProviderUri; any other name, including null, uses
        // fallbackProviderUri.
        Uri baseUri = primaryCompanionPackage.equals(packageName) ? primaryProviderUri : fallbackProviderUri;
        Uri test = Uri.withAppendedPath(baseUri, StringDecoder.decode(""));
        String expectedType = StringDecoder.decode("");
        boolean allowed = false;

        try {
            // The provider counts as available when getType returns exactly the expected type. A
            // missing provider, a null type or an exception leaves it false.
            String type = context.getContentResolver().getType(test);
            allowed = expectedType.equals(type);
        } catch (Exception e) {
        }

        // Only the primary companion gets a second try, through alternateProviderUri.
        if (!allowed && primaryCompanionPackage.equals(packageName)) {
            try {
                Uri altTest = Uri.withAppendedPath(alternateProviderUri, StringDecoder.decode(""));
                String altType = context.getContentResolver().getType(altTest);
                allowed = expectedType.equals(altType);
            } catch (Exception e) {
            }
        }

        ArrayList<String> list = new ArrayList<>(4);

        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        try {
            int size = list.size();
            if (size == 0) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }
            return allowed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isUsageStatsSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Returns false when the application context is unset or the device is below API 21.
     */
    public static boolean hasUsageAccess(Context context) {
        boolean hasPermission = true;

        if (BaseApplication.getAppContext() != null) {

            if (!isUsageStatsSupported()) {
                hasPermission = false;
            } else {
                if (isSpecialModeDevice()) {
                    long now = System.currentTimeMillis();
                    UsageStatsManager usageStatsManager = (UsageStatsManager)
                            context.getSystemService(StringDecoder.decode(""));
                    // The query window runs from now minus uptime to now. Because uptimeMillis
                    // excludes deep sleep, the window starts at or after boot. Access counts as
                    // granted when the list is not null and is not the shared
                    // Collections.EMPTY_LIST instance; the comparison is by identity.
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                            now - SystemClock.uptimeMillis(), now);
                    hasPermission = stats != null && stats != Collections.EMPTY_LIST;
                } else {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                    String mode = StringDecoder.decode("");
                    // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and
                    // MODE_ERRORED all give false.
                    int appopMode = appOpsManager.checkOpNoThrow(mode, android.os.Process.myUid(),
                            AppContext2.getPackageName());
                    hasPermission = appopMode == AppOpsManager.MODE_ALLOWED;
                }
            }
        } else {
            hasPermission = false;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(
                    StringDecoder.decode(""));
            return false;
        }

        return hasPermission;
    }

    /**
     * The exported flag is cached only after a query returns at least one activity. A null
     * context, a null PackageManager, an empty result or an exception is logged through logAsync,
     * gives false and leaves the cache empty, so the next call retries.
     */
    public static boolean isLauncherExported() {
        if (TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return false;
        boolean exported = false;
        if (cachedHomeExported != null) {
            exported = cachedHomeExported;
        } else {
            Context context = AppContext2.getContext();
            if (context == null) {
                logAsync(logTag, StringDecoder.decode(""));
            } else {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    try {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        // MATCH_DEFAULT_ONLY limits the result to activities that declare the
                        // default category.
                        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.isEmpty()) {
                            logAsync(logTag, StringDecoder.decode(""));
                        } else {
                            // When several activities match, this is logged, and the first one's
                            // flag is still the one used.
                            if (list.size() > 1) {
                                logAsync(logTag, StringDecoder.decode(""));
                            }
                            cachedHomeExported = list.get(0).activityInfo.exported;
                            logDebug(logTag, StringDecoder.decode("") + cachedHomeExported);
                            exported = cachedHomeExported;
                        }
                    } catch (Exception e) {
                        logAsync(logTag, StringDecoder.decode("") + e.getMessage());
                    }
                } else {
                    logAsync(logTag, StringDecoder.decode(""));
                }
            }
        }
        int count = 0;
        for (int i = 0; i <= 8; i++) {
            if (count / 2 == 0) {
                count -= 1;
            } else {
                count += 1;
            }
        }
        return exported;
    }

    /**
     * The prompt is only considered at 480 dpi or more, and only when app lock is enabled or at
     * least 172,800,000 ms (48 hours) have passed since the last dismissal.
     */
    public static boolean shouldShowPrompt() {
        boolean ret = false;
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && ScreenDpi.getScreenDpi(AppContext2.getContext()) >= 480
                && (AppContext2.getInstance().isAppLockEnabled()
                || System.currentTimeMillis() -
                AppLockPrefs.getInstance().getLastDismissTime(false) >=
                172800000L)) {
            long last = AppLockPrefs.getInstance().getLastGuideTime();
            // A stored time of 0 means the guide was never shown, which gives true. Otherwise the
            // wait is intervalDays days minus one hour. Example: 3 days gives 3 × 86,400,000 −
            // 3,600,000 = 255,600,000 ms, or 71 hours.
            ret = last == 0L || System.currentTimeMillis() - last
                    >= AppStats.getInstance().getIntervalDays() * 86400000L
                    - 3600000L;
        }

        if (BaseApplication.getAppContext() == null) return false;

        return ret;
    }

    public static String getAppLabel(String packageName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageInfo pkgInfo = null;
        try {
            // A lookup failure leaves pkgInfo null, and the package name itself is then returned
            // as the label. The context lookup below sits outside the try.
            pkgInfo = AppFilter.getInstance().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageManager manager = AppContext2.getContext().getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = pkgInfo != null ? pkgInfo.applicationInfo : null;
        String label = appInfo != null ? (String) appInfo.loadLabel(manager) : packageName;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return label;
    }

    public static void processLockedAppOpen(String packageName) {
        Context appContext;
        if ((appContext = BaseApplication.getAppContext()) != null) {
            AppLog2.
                    infoDefault(appContext.getPackageName());
        }

        if (LogHub.traceEnabled) {
            LogHub.log(logTag, StringDecoder.decode(""));
        }
        boolean unlockFlag = true;
        Context launcherContext = AppContext2.getContext();
        // The expected package is read first; the intruder guide only opens when it is non-empty.
        String expectedPackage = AppLockPrefs.getInstance().getTargetPackage();
        // Below API 22 only, the foreground is checked. If the top package is neither the one
        // being opened nor this app's own, and neither Features.isEnabled nor
        // DeviceUtil2.isManufacturer holds, the flow stops with a log. A null top activity or an
        // empty argument skips this check.
        if (Build.VERSION.SDK_INT < 22) {
            ComponentName topActivity = getTopActivity(launcherContext);
            if (topActivity != null && !TextUtils.isEmpty(packageName)) {
                String topPackage = topActivity.getPackageName();
                if (!packageName.equals(topPackage) &&
                        !AppContext2.getPackageName().equals(topPackage) &&
                        !Features.isEnabled() &&
                        !DeviceUtil2.isManufacturer()) {
                    unlockFlag = false;
                    logAsync(logTag, StringDecoder.decode("") +
                            packageName + StringDecoder.decode("") + topActivity.getPackageName());
                }
            }
        }
        int failureCount;
        if (unlockFlag) {
            // More than 2 recorded failures (3 or more) only logs; 2 or fewer lets the flow
            // continue.
            if ((failureCount = AppLockPrefs.getInstance().getFailureCount()) > 2) {
                if (LogHub.traceEnabled) {
                    LogHub.log(logTag, StringDecoder.decode("") + failureCount);
                }
                logAsync(logTag, StringDecoder.decode("") + failureCount
                        + StringDecoder.decode(""));
            } else if (!TextUtils.isEmpty(expectedPackage)) {

                // The pending package is the argument, while the guide's arguments carry
                // expectedPackage; the two can differ.
                AppLockPrefs.getInstance().setPendingPackage(packageName);
                logAsync(logTag, StringDecoder.decode(""));
                // createIntent wires together the guide page class with its arguments, the
                // callback class with its arguments, and three pairs, each a decoded key with a
                // subdescription string. The second and third pairs share the storage text.
                Intent intruderGuideIntent = RuntimePermissionGuideActivity.createIntent(launcherContext,
                        IntruderTimelineGuideActivity.class, IntruderTimelineGuideActivity.createArgs(expectedPackage),
                        IntruderPermissionCallback.class, IntruderPermissionCallback.createArgs(expectedPackage),
                        Pair.create(StringDecoder.decode(""), launcherContext.getString(R.string.al_intruder_camera_perm_subdesc)),
                        Pair.create(StringDecoder.decode(""), launcherContext.getString(R.string.al_intruder_storage_perm_subdesc)),
                        Pair.create(StringDecoder.decode(""), launcherContext.getString(R.string.al_intruder_storage_perm_subdesc)));
                // With an intent, the guide starts, the request-pending flag is cleared and the
                // AppLockStats counters are reset. With null, the timeline opens directly and the
                // flag and counters are left as they are.
                if (intruderGuideIntent != null) {
                    logAsync(logTag, StringDecoder.decode(""));
                    intruderGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    IntentLauncher.launch(launcherContext, intruderGuideIntent);
                    AppLockPrefs.getInstance().setRequestPending(false);
                    AppLockStats.resetCounters();
                } else {
                    Intent photoNintent = new Intent(launcherContext,
                            ShowPhotoTimeLineActivity.class);
                    photoNintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    IntentLauncher.launch(launcherContext, photoNintent);
                }
            }
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    public static boolean isPreinstalledPackage(String packageName){
        return preinstalledPackageSet.contains(packageName);
    }

    public static boolean isSelfComponent(ComponentName component) {
        boolean self = false;
        // Needs API 16 or later and a non-null component. ComponentName.equals compares both the
        // package and the class name.
        if (Build.VERSION.SDK_INT >= 16
                && component != null) {
            if (cachedSelfComponent == null) {
                cachedSelfComponent = new ComponentName(AppContext2.getContext(),
                        ShowPhotoTimeLineActivity.class);
            }
            if (LogHub.traceEnabled) {
                LogHub.log(logTag, StringDecoder.decode("") + cachedSelfComponent.equals(component));
            }
            self = cachedSelfComponent.equals(component);
        }

        // Returns false while the application context is unset, whatever the comparison gave.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(
                    StringDecoder.decode(""));
            return false;
        }

        return self;
    }

    private static boolean isFloatingServiceActive() {
        return ServiceStatusChecker.isRunning(AppContext2.getContext());
    }

    private static boolean checkServiceIfLollipop() {
        // Below API 21 this gives false, so getTopActivity skips the usage-event source there.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        return isFloatingServiceActive();
    }

    public static ComponentName getTopActivity(Context context) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ComponentName topActivity = null;
        boolean gotValue = false;
        // Sources are tried in order: usage events while the service is running, then
        // getRunningTasks(1), then RunningAppChecker. Each later source replaces the earlier
        // answer only when it yields something.
        if (checkServiceIfLollipop()) {
            topActivity = getForegroundUsageComponent();
            if (topActivity != null) {
                gotValue = true;
            }
        }
        if (!gotValue || topActivity == null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
                if (taskInfos != null && taskInfos.size() > 0) {
                    topActivity = taskInfos.get(0).topActivity;
                }
                // Above API 19, or when DeviceUtil2.isModel() holds, a non-empty RunningAppChecker
                // result overrides the getRunningTasks answer. An exception is logged, and
                // whatever was found before it is kept.
                if (Build.VERSION.SDK_INT > 19 || DeviceUtil2.isModel()) {
                    List<ComponentName> componentNames = RunningAppChecker.getRunningApps(activityManager,
                            null);
                    if (componentNames != null && componentNames.size() > 0) {
                        topActivity = componentNames.get(0);
                    }
                }
            } catch (Exception e) {
                LogHub.log(logTag, StringDecoder.decode("") + e.toString());
            }
        }

        ArrayList<String> list = new ArrayList<>(4);
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        try {
            int size = list.size();
            if (size == 0) {
                return null;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }
            return topActivity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isBelowThreshold() {
        // True for a cancel count of 0 or 1.
        return AppLockPrefs.getInstance().getCancelCount() < 2;
    }

    public static boolean isLargeDpi() {
        return ScreenDpi.getScreenDpi(AppContext2.getContext()) >= 480;
    }

    public static int countIntruderPhotos() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int count = 0;
        // Counts every name in the directory, files and subdirectories alike. An empty path, a
        // missing or non-directory path, or a null list from an I/O error gives 0.
        String path = ThemeStorage.getPicturesDir(AppContext2.getContext());
        if (!TextUtils.isEmpty(path)) {
            File picturesDir = new File(path);
            if (picturesDir.exists() && picturesDir.isDirectory()) {
                String[] fileNames = picturesDir.list();
                if (fileNames != null) {
                    count = fileNames.length;
                }
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return 0;

        return count;
    }

    public static boolean hasIntruderPhotos() {
        return countIntruderPhotos() > 0;
    }

    public static boolean isRestrictedDevice() {
        boolean allowed = false;
        boolean checkFeatures = false;
        try {
            ArrayList<String> list = new ArrayList<>(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(list.get(i)).toString());
                }
                checkFeatures = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True when Features.isEnabled holds, isPaused does not, and either isActive is false or
        // isHidden is true. Example: enabled, not paused, active and not hidden gives false.
        if (checkFeatures && Features.isEnabled() &&
                !Features.isPaused()) {
            if (Features.isActive()) {
                allowed = Features.isHidden();
            } else {
                allowed = true;
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return allowed;
    }

    private static boolean isBlacklistedModel() {
        // A null Build.MODEL would throw here. Lowercasing uses the default locale.
        String mdl = Build.MODEL.toLowerCase();
        return blacklistedModelSet.contains(mdl);
    }

    public static boolean isSpecialModeDevice() {
        // 0 = not yet checked, 1 = normal, 2 = blacklisted model
        if (cachedDeviceMode != 0) {
            return 2 == cachedDeviceMode;
        }

        int mode;

        if (isBlacklistedModel()) {
            mode = 2;
        } else {
            mode = 1;
        }
        cachedDeviceMode = mode;
        return 2 == mode;
    }

    /** With no password the lock can't be opened: it is switched off. */
    public static void handleMissingPassword() {
        AppLockPrefs.getInstance().setActive(false);
    }

    public static boolean isUsageAccessGranted() {
        return hasUsageAccess(AppContext2.getContext());
    }

    /** The floating-window guide (showFloatingGuide) is made for MIUI. */
    public static boolean isFloatingGuideSupported() {
        return isMiuiDevice();
    }

    /** Whether leaving the lock list may offer the lock-screen promotion. */
    public static boolean isExitPromoEnabled() {
        // False while the key has never been stored.
        return AppLockPrefs.getInstance().getBooleanCached("exit_promo_enabled", false);
    }

    public static void showFloatingGuide(Context context) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The Features state is reset before the guide is scheduled.
        Features.resetState();
        // Only a weak reference crosses the one-second delay; if the context has been collected by
        // then, nothing starts.
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The guide activity starts 1000 ms later on that thread.
        new Handler().
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WeakReference<Context> ref;
                        if ((ref = weakContext) != null) {
                            Context ctx;
                            if ((ctx = ref.get()) != null) {
                                Intent intruderSelfieGuideEnableFloatingIntent = new Intent(ctx, AppLockMIUIFloatingWIndowEnableGuideActivity.class);
                                intruderSelfieGuideEnableFloatingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intruderSelfieGuideEnableFloatingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                ctx.startActivity(intruderSelfieGuideEnableFloatingIntent);
                            }

                        }
                    }
                }, 1000L);
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static boolean isLockScreenEnabled() {
        boolean enabled = false;
        boolean checkRom = false;
        try {
            ArrayList<String> list = new ArrayList<>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(list.get(i)).toString());
                }
                checkRom = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (checkRom) {
            // Worked out once per process. If the property matches none of the five lock-type
            // constants, the answer comes from AppLockPrefs.isPendingCheck(); otherwise it is
            // false. A later change in prefs is not seen.
            if (cachedLauncherCheck == null) {
                if (cachedRomName == null) {
                    cachedRomName = SystemPropertyReader.getProperty(lockTypeKey, StringDecoder.decode(""));
                }

                // TextUtils.equals treats two nulls as equal and null versus text as different, so
                // a null property matches none of the constants.
                if (!TextUtils.equals(cachedRomName, patternLockType) &&
                        !TextUtils.equals(cachedRomName, pinLockType) &&
                        !TextUtils.equals(cachedRomName, passwordLockType) &&
                        !TextUtils.equals(cachedRomName, gestureLockType) &&
                        !TextUtils.equals(cachedRomName, noneLockType)) {
                    cachedLauncherCheck = AppLockPrefs.getInstance().isPendingCheck();
                } else {
                    cachedLauncherCheck = false;
                }
            }
            enabled = cachedLauncherCheck;
        }

        Context context =
                BaseApplication.getAppContext();

        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return enabled;
    }

    public static boolean isNotSpecialRomCheck() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (cachedRomName == null) {
            cachedRomName = SystemPropertyReader.getProperty(lockTypeKey, StringDecoder.decode(""));
        }
        // True unless the property equals passwordLockType or gestureLockType; any other value,
        // including null, gives true.
        boolean allowed = !TextUtils.equals(cachedRomName, passwordLockType) &&
                !TextUtils.equals(cachedRomName, gestureLockType);

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return allowed;
    }

    private static ComponentName getForegroundUsageComponent() {
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        ComponentName recentTopActivity = null;

        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            long now = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) AppContext2.getContext()
                    .getSystemService(StringDecoder.decode(""));
            if (usageStatsManager == null) {
                if (LogHub.debugEnabled) {
                    LogHub.log(logTag, StringDecoder.decode(""));
                }
            } else {
                // Only the last 60,000 ms (one minute) of usage events are read.
                UsageEvents usageEvents = usageStatsManager.queryEvents(now - 60000L, now);
                if (usageEvents == null) {
                    if (LogHub.debugEnabled) {
                        LogHub.log(logTag, StringDecoder.decode(""));
                    }
                } else {
                    UsageEvents.Event event = new UsageEvents.Event();
                    String lastPackage = null;
                    String lastClass = null;
                    // Events come in time order, and one Event object is refilled each time. Each
                    // MOVE_TO_FOREGROUND overwrites the earlier ones, so the latest foreground
                    // move in the window wins.
                    while (usageEvents.hasNextEvent()) {
                        usageEvents.getNextEvent(event);
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            lastPackage = event.getPackageName();
                            lastClass = event.getClassName();
                        }
                    }
                    // With no foreground event in the window the result is null. A missing class
                    // name is replaced by the package name.
                    if (lastPackage != null) {
                        recentTopActivity = new ComponentName(lastPackage,
                                lastClass != null ? lastClass : lastPackage);
                    }
                }
            }
        }

        ArrayList<String> list = new ArrayList<>(2);
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));

        try {
            int size = list.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }

            return recentTopActivity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isIconfontKey(String k) {
        return iconfontKeySet.contains(k);
    }

    /**
     * A key outside the five setting keys gives -1, which is not a valid resource id. showAppIcon
     * calls this only after isIconfontKey, so the two key sets must stay in step.
     */
    public static int getIconfontResId(String k) {
        int resId = 0;

        ArrayList<String> list = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0)
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        }

        if (!list.isEmpty()) {
            resId = -1;

            if (wifiSettingKey.equals(k)) {
                resId = R.string.iconfont_wifi;
            } else if (bluetoothSettingKey.equals(k)) {
                resId = R.string.iconfont_bluetooth;
            } else if (dataUsageSettingKey.equals(k)) {
                resId = R.string.iconfont_datausage;
            } else if (incomingCallSettingKey.equals(k)) {
                resId = R.string.iconfont_incomingcall;
            } else if (recentAppSettingKey.equals(k)) {
                resId = R.string.iconfont_recentapp;
            }
        }

        String s = StringDecoder.decode("");
        int len = s.length();
        StringBuilder r = new StringBuilder(new StringBuffer().append(s).
                append(StringDecoder.decode("")).toString());

        for (int i = len - 1; i >= 0; i--) {
            r.append(s.charAt(i));
        }

        return resId;
    }

    public static boolean isScreenLocked() {
        boolean ret = false;

        ArrayList<String> list = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode(""))
                        .append(i).toString());
            }
        }

        if (!list.isEmpty()) {
            PowerManager powerManager = (PowerManager) AppContext2.getContext().
                    getSystemService(StringDecoder.decode(""));
            if (powerManager != null) {
                // A screen that is off counts as locked. With the screen on, the answer comes from
                // isKeyguardRestricted.
                ret = ((!powerManager.isScreenOn())) ? true : AppLockUtils.isKeyguardRestricted();
            }
        }

        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));
        return ret;
    }

    public static boolean isKeyguardRestricted() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        boolean restricted = false;

        // A missing service gives false; any exception is printed and also gives false.
        try {
            final KeyguardManager keyguardManager = (KeyguardManager) AppContext2.getContext().
                    getSystemService(StringDecoder.decode(""));
            if (keyguardManager != null) {
                boolean inRestrictedMode = keyguardManager.inKeyguardRestrictedInputMode();
                if (LogHub.debugEnabled) {
                    LogHub.log(logTag, StringDecoder.decode("") + inRestrictedMode);
                }
                restricted = inRestrictedMode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restricted;
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    /**
     * The callback that the intruder guide calls back into. Its argument bundle carries the
     * package under argKey, a Next click requests permissions, and a result stores the package and
     * opens the photo timeline.
     */
    public static class
    IntruderPermissionCallback extends RuntimePermissionGuideActivity.GuideCallback {

        /**
         * createArgs and readPackageArg must use this same key, or the package is lost between
         * them.
         */
        private final static String argKey = StringDecoder.decode("");
        /**
         * Replaced on every Next click; it holds a weak reference to the activity so the request
         * does not keep the activity alive.
         */
        private PermissionGuide.PermissionGuideThread permissionCallback = null;

        public static Bundle createArgs(String packageName) {
            Bundle args = new Bundle();
            args.putString(argKey, packageName);
            return args;
        }

        @Override
        public void onCancel() {
            if (LogHub.debugEnabled) {
                LogHub.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        }

        @Override
        public void onResult(int actionType) {
            if (LogHub.debugEnabled) {
                LogHub.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            // With no argument bundle, readPackageArg returns null, and null is stored as the
            // pending package.
            AppLockPrefs.getInstance().setPendingPackage(readPackageArg());
            Intent intruderTimelineActivity = new Intent(AppContext2.getContext(),
                    ShowPhotoTimeLineActivity.class);
            intruderTimelineActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The timeline is started with a decoded boolean extra set to true.
            intruderTimelineActivity.putExtra(StringDecoder.decode(""), true);
            IntentLauncher.launch(AppContext2.getContext(), intruderTimelineActivity);
        }

        @Override
        public void onShow() {
            if (LogHub.debugEnabled) {
                LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        @Override
        public void onNextClicked() {
            permissionCallback = new PermissionGuide.PermissionGuideThread(
                    new WeakReference<>(getActivity()), 1);
            // The permission request goes through PermissionGuide with this callback thread and
            // request code 60001.
            PermissionGuide.requestPermissions(getActivity(), permissionCallback, 60001);
        }

        @Override
        public void onPermissionResult(int mode, ArrayMap<String, Boolean> items) {
            if (LogHub.debugEnabled) {
                LogHub.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + mode);
            }
        }

        private String readPackageArg() {
            Bundle args = getBundle();
            if (null == args) {
                return null;
            }
            return args.getString(argKey);
        }
    }

    /**
     * The guide page shown before the permission request. It reads a package from its bundle,
     * shows that app's icon and a colored title, and wires the close and Next buttons.
     */
    public static class IntruderTimelineGuideActivity extends RuntimePermissionGuideActivity.BaseGuidePage {

        private final static String argKey = StringDecoder.decode("");

        public static Bundle createArgs(String packageName) {
            Bundle args = new Bundle();
            args.putString(argKey, packageName);
            return args;
        }

        @Override
        public void onCreateStep(Bundle savedInstanceState) {
            // The layout must be set first, because every later step finds its views in it.
            getActivity().setContentView(R.layout.applock_activity_runtime_permission_guide_intruder_selfie_timeline);
            setupGradientBackgrounds();
            bindCloseButton();
            // The bundle passed in must be non-null. When the key is absent, the module's own
            // package is shown.
            showAppIcon(savedInstanceState.getString(argKey, AppContext2.getPackageName()));
            bindNextButton();
            refreshContent();
        }

        @Override
        public void refreshContent() {
            TextView view = (TextView) getActivity().findViewById(R.id.permission_list);
            view.setText(getPermissionList());
        }

        private void setupGradientBackgrounds() {
            View layer1 = getActivity().findViewById(R.id.applock_up_layout_bg1);
            View layer2 = getActivity().findViewById(R.id.applock_up_layout_bg2);
            // The upper layer fades from opaque black to alpha 0xEA (234 of 255). The lower layer
            // goes from that same alpha to fully transparent, so the two stacked layers give one
            // continuous fade.
            GradientDrawable gradient1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFF000000, 0xEA000000});
            gradient1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            layer1.setBackgroundDrawable(gradient1);
            GradientDrawable gradient2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xEA000000, 0x00000000});
            gradient2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            layer2.setBackgroundDrawable(gradient2);
        }

        private void showAppIcon(String packageName) {
            ImageView iconView = (ImageView) getActivity().findViewById(R.id.app_icon);
            TextView iconFontView = (TextView) getActivity().findViewById(R.id.app_icon_iconfont);

            // Icon-font keys show a glyph with a white title. Other packages show their drawable,
            // which may be null and is then skipped, with a title color resolved from the package
            // and icon.
            if (AppLockUtils.isIconfontKey(packageName)) {
                iconView.setVisibility(View.GONE);
                iconFontView.setVisibility(View.VISIBLE);
                iconFontView.setText(AppLockUtils.getIconfontResId(packageName));
                setTitleForApp(packageName, Color.WHITE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconFontView.setVisibility(View.GONE);
                final Drawable appIcon = AppContext2.getInstance().getPackageHelper().getAppIcon(packageName);
                if (appIcon != null) {
                    iconView.setImageDrawable(appIcon);
                }
                setTitleForApp(packageName, IconColorHelper.resolveIconColor(packageName, appIcon));
            }
        }

        private void setTitleForApp(String packageName, int color) {
            final String displayName = AppLockUtils.getAppLabel(packageName);
            // An empty label leaves the title as it is.
            if (TextUtils.isEmpty(displayName)) {
                return;
            }
            TextView titleView = (TextView) getActivity().findViewById(R.id.photo_title);
            try {
                SpannableString coloredTitle = new SpannableString(
                        getActivity().getString(R.string.al_applock_wrong_password_dialog_title2, displayName));
                // Only the first occurrence of the label in the formatted text is colored.
                // Example: the label "Mail" at index 10 gives a span from 10 to 14. If the label
                // is not found, or any step throws, the plain formatted text is used instead.
                int startIndex = coloredTitle.toString().indexOf(displayName);
                if (startIndex != -1) {
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the
                    // color and text inserted at its end does not.
                    coloredTitle.setSpan(new ForegroundColorSpan(IconColorHelper.darken(color)), startIndex,
                            displayName.length() + startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleView.setText(coloredTitle);
                } else {
                    titleView.setText(getActivity().getString(
                            R.string.al_applock_wrong_password_dialog_title2, displayName));
                }
            } catch (Exception e) {
                titleView.setText(getActivity().getString(
                        R.string.al_applock_wrong_password_dialog_title2, displayName));
            }
        }

        private void bindCloseButton() {
            View closeBtn = getActivity().findViewById(R.id.close_btn);
            closeBtn.setClickable(true);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing finishes through the base page rather than the activity directly.
                    IntruderTimelineGuideActivity.this.finishFromPage();
                }
            });
        }

        private void bindNextButton() {
            View nextBtn = getActivity().findViewById(R.id.next);
            nextBtn.setClickable(true);
            // The click behavior comes from the base page's getNextClickListener.
            nextBtn.setOnClickListener(getNextClickListener());
        }
    }

    /** The lock screen offers the intruder-selfie item: intruder capture is on. */
    public static boolean isIntruderEnabled() {
        return AppLockPrefs.getInstance().isIntruderCaptureEnabled();
    }

    /** A forgotten code can be recovered: a safe question is set. */
    public static boolean hasRecoveryOption() {
        return !TextUtils.isEmpty(AppLockPrefs.getInstance().getSafeQuestion());
    }

    /** The lock screen offers its menu (disable lock, lock settings, forgotten pattern). */
    public static boolean isMenuButtonEnabled() {
        return true;
    }

    /** The fingerprint prompt can be set back: fingerprint unlock is on. */
    public static boolean isFingerprintResetEnabled() {
        return AppLockPrefs.getInstance().isFingerprintEnabled();
    }

    public static boolean isFingerprintDisabled() {
        // Always the opposite of isFingerprintResetEnabled, since both read the same pref.
        return !AppLockPrefs.getInstance().isFingerprintEnabled();
    }
}
