/*
 * Keeps process-wide, lazily filled package lists for the app's launcher and app-lock features.
 * Package names come from AppConfigSource and a JSON config string, and each is sorted into up to
 * three type sets. A fixed name list, extended by a configured extra list, becomes the default app
 * names. These feed lookups (type, cached, priority, prefix), the suggested-app list, the
 * recent-package list, and a launcher-package list stored in AppLockPrefs. The loaders are
 * synchronized and fill their lists only while those lists are empty, so getters return copies of
 * the cached data.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * cached lists.
 */
public class AppListHelper {

    /**
     * Tag for the duplicate and type messages that LogHub prints during package loading.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Each type set is filled only by loadPackageLists. A package lands in at most one of them,
     * chosen by the first entry seen for it.
     */
    private static final HashSet<String> typeOnePackages = new HashSet<String>();
    private static final HashSet<String> typeTwoPackages = new HashSet<String>();
    private static final HashSet<String> typeThreePackages = new HashSet<String>();
    /**
     * Every package name accepted by loadPackageLists, in the order seen, including names that got
     * no type. It also serves as the "already loaded" marker and the duplicate check.
     */
    private static final ArrayList<String> loadedPackageNames = new ArrayList<String>();
    /**
     * Built-in names followed by configured extras, filled by loadDefaultAppNames. Callers only
     * ever see clones of it.
     */
    private static final ArrayList<String> defaultAppNames = new ArrayList<String>();

    /**
     * Built on the first getAppPriority call with a non-null name and kept for the life of the
     * process.
     */
    private static ArrayMap<String, Integer> priorityMap;
    /**
     * Public and possibly null until initRecentPackages runs. Once filled, it holds the loaded
     * package names.
     */
    public static ArrayList<String> recentPackages;

    /**
     * Loads the package lists first if needed, so it is valid to call before any other method.
     */
    public static boolean isTypeOne(String pkg) {
        loadPackageLists();
        return typeOnePackages.contains(pkg);
    }

    /**
     * Synchronized, so concurrent first callers cannot build the lists twice. If both sources
     * yield nothing, the list stays empty and the whole load runs again on the next call.
     */
    private final synchronized static void loadPackageLists() {
        if (loadedPackageNames.size() <= 0) {
            // AppConfigSource entries are read before the JSON config. For a package listed in
            // both, the AppConfigSource type wins and the JSON entry is only logged.
            ArrayList<AppConfigSource.PackageEntry> entries = AppConfigSource.getPackageEntries();
            loadedPackageNames.clear();
            for (AppConfigSource.PackageEntry tmp : entries) {
                String pkg = tmp.packageName;
                int type = tmp.type;
                // A repeated package keeps its first type. For example, entries (p, 1) then (p, 2)
                // leave p only in the type-one set.
                if (loadedPackageNames.contains(pkg)) {
                    if (LogHub.enabled) {
                        LogHub.log(logTag, StringDecoder.decode("") + pkg);
                    }
                } else {
                    // The name is recorded before its type is checked. A type outside 1 to 3 still
                    // counts as loaded but joins no set.
                    loadedPackageNames.add(pkg);
                    switch (type) {
                        case 1:
                            typeOnePackages.add(pkg);
                            break;
                        case 2:
                            typeTwoPackages.add(pkg);
                            break;
                        case 3:
                            typeThreePackages.add(pkg);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Optional JSON override. When the config string is empty, only the AppConfigSource
            // entries are used.
            String defaultPkgArray = ConfigManager3.getInstance().getPackageTypeConfig();
            if (!TextUtils.isEmpty(defaultPkgArray)) {
                try {
                    JSONObject jobj = new JSONObject(defaultPkgArray);
                    // The config is expected to be an object holding an array of entry objects. If
                    // that key is missing, a JSONException ends the JSON step before any entry is
                    // read.
                    JSONArray jArray = jobj.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = (JSONObject) jArray.get(i);
                        // Entries without the name key are skipped silently.
                        if (json_data.has(StringDecoder.decode(""))) {
                            String activtyname = json_data.getString(StringDecoder.decode(""));
                            if (loadedPackageNames.contains(activtyname)) {
                                if (LogHub.enabled) {
                                    LogHub.log(logTag, StringDecoder.decode("") + activtyname + StringDecoder.decode(""));
                                }
                            } else {
                                // As in the first loop, the name counts as loaded even if the
                                // entry has no type key. That name then stays out of every type
                                // set and is never retried.
                                loadedPackageNames.add(activtyname);
                                if (json_data.has(StringDecoder.decode(""))) {
                                    int type = json_data.getInt(StringDecoder.decode(""));
                                    if (LogHub.enabled) {
                                        LogHub.log(logTag, StringDecoder.decode("") + activtyname + StringDecoder.decode("") + type);
                                    }
                                    switch (type) {
                                        case 1:
                                            typeOnePackages.add(activtyname);
                                            break;
                                        case 2:
                                            typeTwoPackages.add(activtyname);
                                            break;
                                        case 3:
                                            typeThreePackages.add(activtyname);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    if (LogHub.enabled) {
                                        LogHub.log(logTag, StringDecoder.decode("") + activtyname);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the JSON step partway. Entries read before it stay
                    // loaded, and because the list is no longer empty, the rest are not retried
                    // later.
                    e.printStackTrace();
                }
            }
        }
        // The set below is never read.
        HashSet<String> temp = new HashSet<String>(3);
        temp.add(StringDecoder.decode(""));
        temp.add(StringDecoder.decode(""));
        if (temp.isEmpty()) {
            return;
        }
        temp.add(StringDecoder.decode(""));
    }

    /**
     * Returns true only for a non-empty name found in the AppLockPrefs cached list. A null or
     * empty cached list gives false.
     */
    public static boolean isInCachedList(String pkgname) {
        boolean ret = false;
        HashSet<String> temp = new HashSet<String>(5);
        temp.add(StringDecoder.decode(""));
        temp.add(StringDecoder.decode(""));
        if (!temp.isEmpty()) {
            temp.add(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(pkgname)) {
                // The cached list is read fresh from AppLockPrefs on every call, not kept in this
                // class.
                List<String> packageNames = AppLockPrefs.getInstance().getCachedList();
                if (packageNames != null && packageNames.size() > 0)
                    ret = packageNames.contains(pkgname);
            }
        }

        // The counter below does not affect the result.
        int varValue = 0;
        for (int i = 0; i <= 5; i++) {
            if (varValue / 2 == 0) {
                --varValue;
            } else {
                ++varValue;
            }
        }
        return ret;
    }

    /**
     * Looks up a fixed priority by package name. A null name or an unknown name gives 9999.
     */
    public static int getAppPriority(String packageName) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        int finPriority = 9999;
        if (packageName != null) {
            // The map is filled once with fixed keys and values 1 to 5. A key that appears twice
            // keeps the last value put for it.
            if (priorityMap == null) {
                priorityMap = new ArrayMap<String, Integer>();
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 2);
                priorityMap.put(StringDecoder.decode(""), 2);
                priorityMap.put(StringDecoder.decode(""), 2);
                priorityMap.put(StringDecoder.decode(""), 2);
                priorityMap.put(StringDecoder.decode(""), 2);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 5);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 5);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 4);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 3);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
                priorityMap.put(StringDecoder.decode(""), 1);
            }

            // The name is lowercased before lookup, so only keys stored in lowercase form can ever
            // match. For example, a name mapped to 4 returns 4 on API 16 or later.
            packageName = packageName.toLowerCase();
            if (priorityMap.containsKey(packageName))
                finPriority = priorityMap.get(packageName);
        }

        // Below API 16, every name returns 0, even after the map has been built and searched.
        if (Build.VERSION.SDK_INT < 16) //JELLY_BEAN = 16 , JELLY_BEAN_MR1 = 17
            return 0;
        return finPriority;
    }



    /**
     * A null or empty argument returns false without testing the prefix.
     */
    public static boolean isPrefixMatch(String prefix) {
        boolean ret = false;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if(prefix != null && !TextUtils.isEmpty(prefix))
            ret = prefix.startsWith(StringDecoder.decode(""));
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }
        /**
         * Synchronized, and it fills the list only when an application context exists. Without a
         * context the list stays empty and the next call tries again.
         */
        private static final synchronized void loadDefaultAppNames() {
            Context context = BaseApplication.getAppContext();
            if (context != null) {

                // This check makes the load a one-time step. Once filled, later extra-name config
                // changes are not picked up in this process.
                if (defaultAppNames.size() <= 0) {
                    defaultAppNames.clear();
                    List<String> defaultApps = Arrays.asList(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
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
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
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
                    );
                    // The built-in names are added as given, without a duplicate check. Only the
                    // configured extras are deduplicated.
                    defaultAppNames.addAll(defaultApps);
                    String customApps = ConfigManager3.getInstance().getExtraAppNames();
                    if (!TextUtils.isEmpty(customApps)) {
                        // Extras are split on a fixed separator. Empty pieces and names already
                        // present are skipped, so "a,,a" with a comma separator adds a single "a".
                        String[] appsArray = customApps.split(StringDecoder.decode(""));
                        for (String appName : appsArray) {
                            if (!TextUtils.isEmpty(appName)) {
                                if (!defaultAppNames.contains(appName)) {
                                    defaultAppNames.add(appName);
                                }
                            }
                        }
                    }
                }
            }
        try {
            ArrayList<String> temp = new ArrayList<String>(6);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int len = temp.size();
            if (len == 0) {
                return;
            }
            for (int c = 0; c < len; c++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(temp.get(c)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a shallow copy, so callers may change the list without touching the cache.
     */
    public static ArrayList<String> getDefaultAppNames() {
        loadDefaultAppNames();
        return (ArrayList<String>)defaultAppNames.clone();
    }

    /**
     * Adds the default app names to targetList, then launchable packages from
     * pkgList until targetList holds three entries.
     *
     * @param context
     * @param pkgList    candidate package names
     * @param targetList list to fill
     */
    public static void fillSuggestedApps(Context context, List<String> pkgList,
                                          ArrayList<String> targetList) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // Every default name is added first, so the result can hold more than three entries. In
        // that case pkgList is not read at all.
        ArrayList<String> labels = getDefaultAppNames();
        for (String label : labels) {
            if (!targetList.contains(label)) {
                targetList.add(label);
            }
        }
        // Example: with one default name and a pkgList of A (no activities), B, C and D, the
        // result is the default name, then B and C.
        if (targetList.size() < 3) {
            for (String label : pkgList) {
                // Check if the package has activities.
                boolean supportsStartFromHome = false;
                // A package counts as launchable only when AppLockUtils reports at least one
                // activity name for it. A null result counts as none.
                List<String> actNames = AppLockUtils.getActivityNamesForPackage(context, label);
                if (actNames != null && actNames.size() > 0) {
                    supportsStartFromHome = true;
                }
                if (!targetList.contains(label) && supportsStartFromHome) {
                    targetList.add(label);
                    // Stop once three are collected
                    if (targetList.size() == 3) {
                        break;
                    }
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }




    /**
     * Synchronized with the other loaders. It copies the loaded package names into recentPackages
     * only when that list is null or empty.
     */
    public static synchronized void initRecentPackages() {
        load: {
            try {
                ArrayList<String> temp = new ArrayList<String>(7);
                temp.add(StringDecoder.decode(""));
                temp.add(StringDecoder.decode(""));
                temp.add(StringDecoder.decode(""));
                int len = temp.size();
                if (len == 0) {
                    break load;
                }
                for (int c = 0; c < len; c++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(temp.get(c)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break load;
            }

            // Filling from getLoadedPackageNames triggers loadPackageLists when needed. A
            // non-empty recentPackages is never refreshed here.
            if (recentPackages == null || recentPackages.size() <= 0) {
                recentPackages = new ArrayList<String>();
                recentPackages.addAll(getLoadedPackageNames());
            }
        }

        // The reversed text below is never used.
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Rebuilds the launcher package list from the package manager and stores it in AppLockPrefs.
     * It also records one system package the first time a system-flagged result is found.
     */
    public static synchronized void refreshLauncherPackages() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        PackageManager packageManager = AppContext2.getContext().getPackageManager();
        List<ResolveInfo> resolveInfos = null;
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        ArrayList<String> packageNames = new ArrayList<String>();
        try {
            // A failed query leaves resolveInfos null. The method then goes on to store only the
            // three fixed names.
            resolveInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            // Leave the list empty when the query fails.
        }
        if (resolveInfos != null && resolveInfos.size() > 0) {
            for (int i = 0; i < resolveInfos.size(); i++) {
                ResolveInfo info = resolveInfos.get(i);
                // 1 is ApplicationInfo.FLAG_SYSTEM
                if ((info.activityInfo.applicationInfo.flags & 1) != 0
                        && "".equals(AppLockPrefs.getInstance().getSystemPackage())) {
                    AppLockPrefs.getInstance().setSystemPackage(info.activityInfo.packageName);
                }
                // Every matching activity adds its package name, so a package with several
                // matching activities appears more than once.
                packageNames.add(info.activityInfo.packageName);
            }
        }
        // These three fixed names are appended on every refresh, whatever the query returned.
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        packageNames.add(StringDecoder.decode(""));
        // The list is handed to AppLockPrefs on each call, including when the query found nothing.
        AppLockPrefs.getInstance().setLauncherPackages(packageNames);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Ensures the lists are loaded, then returns a shallow copy of the loaded names in load order.
     */
    public static List<String> getLoadedPackageNames() {
        loadPackageLists();
        return (List<String>) loadedPackageNames.clone();
    }

    /**
     * Runs initRecentPackages before cloning, so the copy reflects the filled list.
     */
    public static List<String> getRecentPackages() {
        initRecentPackages();
        return (List<String>)recentPackages.clone();
    }
}
