/*
 * Static helpers that mostly read the manifest meta-data of installed packages through
 * PackageManager with GET_META_DATA. Each lookup turns a missing package, absent meta-data or an
 * absent key into false or null instead of an exception. Other helpers read one key from a JSON
 * file, build and probe a cache file path that includes the app's version code, read an int from
 * the preference store, send a package-restricted broadcast, and start an activity for result. Two
 * static lists are filled when the class loads: excludedPackages, which isSupportedPackage
 * consults, and the public packageNames.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class PackageUtils3 {
    /**
     * Tag passed to every Logger7 call in this class.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Packages that isSupportedPackage rejects before any PackageManager lookup; the static block
     * below adds two entries.
     */
    private static final List<String> excludedPackages = ListSource.createList();

    static {
        excludedPackages.add(StringDecoder.decode(""));
        excludedPackages.add(StringDecoder.decode(""));
    }

    /**
     * Returns true only if the package is not excluded, the context is non-null, the meta-data has
     * a boolean flag set to true, and a string entry passes MetaDataValidator.isValidValue.
     */
    public static boolean isSupportedPackage(Context context, String packageName) {
        ArrayList listVar = new ArrayList(7);
        for (int iVar = 0; iVar < 7; iVar++) {
            if (iVar % 2 == 0) {
                listVar.add(StringDecoder.decode("") + iVar);
            }
        }
        boolean isSupported = false;
        if (!listVar.isEmpty() && !excludedPackages.contains(packageName) && context != null) {
            ApplicationInfo applicationInfo = null;
            try {
                // A missing package leaves applicationInfo null, which yields false below.
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // The null checks come first, so getBoolean and getString are never called on absent
            // meta-data.
            isSupported = applicationInfo != null && applicationInfo.metaData != null
                    && applicationInfo.metaData.getBoolean(StringDecoder.decode(""), false)
                    && MetaDataValidator.isValidValue(applicationInfo.metaData.getString(StringDecoder.decode("")));
        }
        // Overrides any positive result with false while the application context is unavailable.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return isSupported;
    }

    /**
     * Reads the whole file as text and returns the value stored under key. It returns null if the
     * text is empty, is not a JSON object, or lacks the key. A key holding JSON null comes back as
     * JSONObject.NULL rather than null.
     */
    public static Object readJsonValue(String filePath, String key) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.info(logTag, StringDecoder.decode("") + filePath + StringDecoder.decode("") + key);
        String content = FileHelper.readTextFile(new File(filePath));
        Object value;
        if (!TextUtils.isEmpty(content)) {
            try {
                value = new JSONObject(content).opt(key);
                Logger7.info(logTag, StringDecoder.decode("") + filePath
                        + StringDecoder.decode("") + key + StringDecoder.decode("") + value);
            } catch (Exception unused) {
                value = null;
            }
        } else {
            value = null;
        }
        // The list always ends up with three entries, so the value is returned unless logging
        // throws, in which case the result is null.
        try {
            ArrayList listVar = new ArrayList(2);
            listVar.add(StringDecoder.decode(""));
            listVar.add(StringDecoder.decode(""));
            listVar.add(StringDecoder.decode(""));
            int size = listVar.size();
            if (size == 0) {
                return null;
            }
            for (int iVar = 0; iVar < size; iVar++) {
                AppLog2.infoDefault("" + listVar.get(iVar));
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads one boolean meta-data flag through getMetaBoolean, using this method's own key.
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        return PackageUtils3.getMetaBoolean(context, packageName, StringDecoder.decode(""));
    }

    /**
     * Returns false when the package is not installed (the stack trace is printed), when it has no
     * meta-data, or when the key is missing. The context must be non-null because
     * getPackageManager is called on it directly.
     */
    private static boolean getMetaBoolean(Context context, String packageName, String key) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager packageManager = context.getPackageManager();
        boolean value = false;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.getBoolean(key, false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return value;
    }

    /**
     * Behaves like getMetaBoolean but with a fixed key, and it logs a missing package instead of
     * printing a stack trace.
     */
    public static boolean hasMetaBoolean(Context context, String packageName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean value = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.getBoolean(StringDecoder.decode(""), false);
            }
        } catch (PackageManager.NameNotFoundException unused) {
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return value;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return value;
    }

    /**
     * Reads another boolean flag through getMetaBoolean, using this method's own key.
     */
    public static boolean isMetaEnabled(Context context, String packageName) {
        return PackageUtils3.getMetaBoolean(context, packageName, StringDecoder.decode(""));
    }

    /**
     * Passes only when the package's string meta-data entry is accepted by
     * MetaDataValidator.isValidTheme. A missing package, absent meta-data or an absent key fails
     * the check.
     */
    public static boolean isMetaCheckPassed(Context context, String packageName) {
        boolean isCheckPassed;
        // The string form of a long is never empty, so this branch is always taken.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                isCheckPassed = (applicationInfo == null || applicationInfo.metaData == null || !MetaDataValidator.isValidTheme(applicationInfo.metaData.getString(StringDecoder.decode("")))) ? false : true;
            } catch (PackageManager.NameNotFoundException unused) {
                isCheckPassed = false;
            }
        } else {
            isCheckPassed = false;
        }
        Context app = BaseApplication.getAppContext();
        // With a null application context the check result is returned as is; otherwise the
        // application's package name must also be non-null.
        return (app == null || app.getPackageName() != null) && isCheckPassed;
    }

    /**
     * Returns the package's string meta-data entry, or null if the package is missing, has no
     * meta-data, or the entry is absent or not a string.
     */
    public static String getMetaString(Context context, String packageName) {
        String value;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                value = null;
            } else {
                value = applicationInfo.metaData.getString(StringDecoder.decode(""));
            }
        } catch (PackageManager.NameNotFoundException unused) {
            value = null;
        }
        String reversed = new StringBuilder(StringDecoder.decode("")).reverse().toString();
        String str2 = StringDecoder.decode("") + reversed;
        if (new StringBuilder(str2).reverse().toString().isEmpty()) {
            return null;
        }
        return value;
    }

    /**
     * Builds the path as base directory, separator, current version code, a suffix, and then a
     * file name made from the package name with one substring replaced plus a suffix. The base is
     * the app files path, or the secondary storage path when that is empty. The result is null
     * when both are unavailable. With version code 42, the part after the base begins with "42",
     * so each app version gets its own location.
     */
    private static String buildCachePath(Context context, String packageName) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String appFilesPath = PathResolver.getAppFilesPath(context);
        if (TextUtils.isEmpty(appFilesPath)) {
            appFilesPath = PathResolver.getSecondaryStoragePath(context);
        }
        if (appFilesPath == null) {
            appFilesPath = null;
        } else {
            String replace = packageName.replace(StringDecoder.decode(""), StringDecoder.decode(""));
            String fileName = replace + StringDecoder.decode("");
            int versionCode = AppSettings2.getInstance().getVersionCode();
            appFilesPath = (appFilesPath + File.separator + versionCode + StringDecoder.decode("")) + fileName;
        }
        String reversed = new StringBuilder(StringDecoder.decode("")).reverse().toString();
        String str5 = StringDecoder.decode("") + reversed;
        if (new StringBuilder(str5).reverse().toString().isEmpty()) {
            return null;
        }
        return appFilesPath;
    }

    /**
     * Appends a further suffix to the cache path and returns it only if that file exists. It
     * returns null when the context is null, no path can be built, or the file is absent.
     */
    public static String findExistingFile(Context context, String packageName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String existingFile = null;
        if (context != null) {
            String cachePath = buildCachePath(context, packageName);
            if (!TextUtils.isEmpty(cachePath)) {
                String filePath = cachePath + StringDecoder.decode("");
                if (new File(filePath).exists()) {
                    existingFile = filePath;
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return existingFile;
    }

    /**
     * Returns 0 when the key is missing or accessing the preference store throws.
     */
    public static int getStoredInt() {
        try {
            return PreferenceStore.factory.getStore().getInt(StringDecoder.decode(""), 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Sends a broadcast limited by setPackage to a single receiving package, with i and str as
     * extras; nothing is sent when the context is null.
     */
    public static void sendBroadcastUpdate(Context context, int i, String str) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (context != null) {
            Logger7.info(logTag, StringDecoder.decode("") + i);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), i);
            intent.putExtra(StringDecoder.decode(""), str);
            intent.setPackage(StringDecoder.decode(""));
            context.sendBroadcast(intent);
        }
        HashSet hashSet = new HashSet(7);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
        }
    }

    public static boolean launchPackage(Activity activity, String packageName) {
        boolean launched = false;
        // As in isMetaCheckPassed, the timestamp string is never empty, so the launch is always
        // attempted.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""));
                // The extra carries a ComponentName built from the given package and a fixed class
                // name, not the intent's own target.
                intent.putExtra(StringDecoder.decode(""), new ComponentName(packageName, StringDecoder.decode("")));
                // The caller's onActivityResult will see request code 100000.
                activity.startActivityForResult(intent, 100000);
                // Reached only if startActivityForResult did not throw ActivityNotFoundException;
                // that exception leaves the result false.
                launched = true;
            } catch (ActivityNotFoundException unused) {
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return launched;
    }

    /**
     * Public mutable list that the static block below fills with nineteen entries when the class
     * loads.
     */
    public static List<String> packageNames = new ArrayList();

    static {
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
    }
}
