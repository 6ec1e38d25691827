/*
 * Keeps a single shared catalogue of the apps that have a launcher entry, built by loadApps from a
 * PackageManager query plus extra cached entries from LauncherDataManager. Each scan rebuilds the
 * full list, the meta-flagged list and the key-to-package map, and, only when called with
 * longInterval true, the lists of apps installed within the last hour or day.
 * checkDefaultLauncher, getSingleRecentApp and checkRecentAppFlag read those recent lists, so they
 * depend on an earlier long-interval scan. allApps is a synchronized list that loadApps,
 * onPackageChanged and the lookup methods share, and the lookups iterate it under its own lock.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.google.android.collect.Maps;
import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LaunchAppManager {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile LaunchAppManager instance = null;

    /**
     * Synchronized wrapper because onPackageChanged adds and removes entries while containsPackage
     * and containsAppLabel iterate it under the same lock.
     */
    private List<TaskRecord> allApps = Collections.synchronizedList(Lists
            .newArrayList());
    /**
     * Apps installed more than one hour and at most one day ago, plus cache entries modified in
     * that window; filled only by loadApps(true).
     */
    private List<TaskRecord> dayApps = Lists.newArrayList();
    /**
     * Apps installed or cache entries modified at most one hour ago; filled only by
     * loadApps(true).
     */
    private List<TaskRecord> hourApps = Lists.newArrayList();
    //带有元数据标志的应用
    private List<TaskRecord> flaggedApps = Lists.newArrayList();
    /**
     * Maps each non-empty meta string from LauncherDataManager.getMetaString to its package name;
     * cleared and refilled on every loadApps call.
     */
    private Map<String, String> packageMap = Maps.newHashMap();

    //应用是否找到
    private boolean appsFound = false;
    //具有元数据标志应用
    private boolean hasMetaFlagApp = false;

    /**
     * Set by loadApps when the cache list is non-empty; loadApps does not set it back to false.
     */
    private boolean hasExtraApps = false;

    /**
     * Result of the last showApp call in a thorough check; it is kept between calls, so later
     * non-thorough checks still see it.
     */
    private boolean topAppShown = false;


    private LaunchAppManager() {
    }

    /**
     * Returns null while the application context is missing; otherwise creates the instance
     * lazily, locking only when it has not been built yet.
     */
    public static LaunchAppManager getInstance() {
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        if (instance == null) {
            synchronized (LaunchAppManager.class) {
                if (instance == null) {
                    instance = new LaunchAppManager();
                }
            }
        }
        ArrayList<String> tmpList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0)
                tmpList.add(StringDecoder.decode("") + i);
        }
        if (tmpList.isEmpty()) {
            return null;
        }
        return instance;
    }

    public boolean isAppsFound() {
        return appsFound;
    }

    public boolean hasMetaFlagApp() {
        return this.hasMetaFlagApp;
    }

    /**
     * Reads the AppSettings2 config value and is true when it is non-empty; it does not look at
     * packageMap.
     */
    public boolean hasPackageMap() {
        return !TextUtils.isEmpty(AppSettings2.getInstance().getConfigValue());
    }

    /**
     * 判断是否需要刷新
     */
    public boolean needsRefresh() {
        // Non-thorough check: skips sorting the flagged apps and asking the launcher to show one.
        return checkDefaultLauncher(false);
    }

    /**
     * Proceeds only when there is an app context and the launcher callback is missing, its home
     * package is empty, or that package lacks the expected prefix. A thorough call first asks the
     * callback to show the largest flagged app. The result is then true only if checkRecentAppFlag
     * agrees and there is exactly one hour app, or exactly one day app with no hour apps, or the
     * top app was shown.
     */
    public boolean checkDefaultLauncher(boolean isThorough) {
        boolean show = false;
        final Context appContext = BaseApplication.getAppContext();
        String callbackAddress;
        // callbackAddress is assigned inside the condition; short-circuiting means startsWith is
        // reached only when the home package is non-empty.
        if (appContext != null && (LauncherCore.getInstance().getCallback() == null
                || TextUtils.isEmpty(callbackAddress = PackageUtils.getHomePackageName(LauncherCore.getInstance().getCallback()))
                || !callbackAddress.startsWith(StringDecoder.decode("")))) {
            if (isThorough) {
                Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + flaggedApps.size());
                if (flaggedApps.size() > 0) {
                    // Sorts flaggedApps in place, so its order stays changed for later readers
                    // until the next loadApps clears it.
                    Collections.sort(flaggedApps, new Comparator() {
                        @Override
                        public int compare(Object a, Object b) {
                            return compareBySize((TaskRecord) a, (TaskRecord) b);
                        }

                        public int compareBySize(TaskRecord a, TaskRecord b) {
                            // 按从大到小排序
                            return Long.compare(b.getSize(), a.getSize());
                        }
                    });

                    // After the descending sort, index 0 holds the entry with the largest getSize
                    // value.
                    TaskRecord topApp = flaggedApps.get(0);

                    if (topApp != null) {
                        Launcher callback = LauncherCore.getInstance()
                                .getCallback();
                        // Skips the call when the launcher is destroyed, leaving topAppShown at
                        // its previous value.
                        if (callback != null && !callback.isDestroyed()) {
                            topAppShown = callback.showApp(topApp.getTaskId());
                        }
                    }
                }
            }

            int dayAppsSize = dayApps.size();
            int hourAppsSize = hourApps.size();

            // For example hour size 1 gives true, while sizes 0 or 2 give false.
            boolean hasHourApp = (hourAppsSize == 1) ? true : false;
            // A single day app counts only when there are no hour apps: day 1 and hour 0 gives
            // true, day 1 and hour 1 gives false.
            boolean hasDayApp = (dayAppsSize == 1 && hourAppsSize == 0) ? true : false;

            Logger7.track(StringDecoder.decode(""), (StringDecoder.decode("") + hasHourApp + StringDecoder.decode("") + hasDayApp + StringDecoder.decode("") + topAppShown));

            // topAppShown may come from an earlier thorough call, since the field is not reset
            // here.
            if (hasHourApp || hasDayApp || topAppShown) {
                show = checkRecentAppFlag();
            }
        }
        AppLog2.info(StringDecoder.decode(""), (StringDecoder.decode("") + System.currentTimeMillis()));

        return show;
    }

    /**
     * 获得单个最近安装的app
     */
    public TaskRecord getSingleRecentApp() {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        TaskRecord singleApp = null;

        // The hour list wins, and the day list is used whenever the hour list does not hold
        // exactly one entry, so hour 2 with day 1 returns the day entry, unlike the check in
        // checkDefaultLauncher. Null results when neither list has exactly one entry.
        if (hourApps.size() == 1) {
            singleApp = hourApps.get(0);
        } else if (dayApps.size() == 1) {
            singleApp = dayApps.get(0);
        }

        final Context appContext = BaseApplication.getAppContext();
        // Returns null only when the context exists but reports no package name.
        if (appContext != null && appContext.getPackageName() == null) {
            return null;
        }

        return singleApp;
    }

    /**
     * 最顶端的应用是否已显示
     */
    public boolean isTopAppShown() {
        return topAppShown;
    }

    //获取最近的包名
    public String getMostRecentPackage() {
        String packageName = null;

        // Leaving this block early skips the scan and returns null.
        collect:
        {
            try {
                ArrayList<String> appList = new ArrayList<>(7);
                appList.add(StringDecoder.decode(""));
                appList.add(StringDecoder.decode(""));
                appList.add(StringDecoder.decode(""));

                int listSize = appList.size();
                if (listSize == 0) {
                    break collect;
                }
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + appList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break collect;
            }
            // getApps triggers a full rescan through loadApps(false), which leaves the hour and
            // day lists as they were.
            List<TaskRecord> apps = getApps();
            // Picks the entry with the largest getSize; ties keep the earlier one, so sizes 5, 9,
            // 9 return the second entry. An empty list returns null.
            if (apps.size() > 0) {
                packageName = apps.get(0).getTaskId();
                long mostRecent = apps.get(0).getSize();
                for (TaskRecord app : apps) {
                    if (mostRecent < app.getSize()) {
                        packageName = app.getTaskId();
                        mostRecent = app.getSize();
                    }
                }
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return packageName;
    }

    /**
     * Short scan: rebuilds allApps, flaggedApps and packageMap, but keeps the current recent
     * lists.
     */
    public List<TaskRecord> getApps() {
        return loadApps(false);
    }

    /**
     * Looks up the map built by the last loadApps call; unknown keys give null.
     */
    public String getPackageForKey(String key) {
        return packageMap.get(key);
    }


    /***
     * 加载所有应用
     */
    public List<TaskRecord> loadApps(boolean longInterval) {

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        //如果改变为true 表示app被发现
        synchronized (this) {
            // Cleared first and set true once any scanned package yields an entry, so a scan that
            // finds none leaves it false.
            appsFound = false;

            Context context = LauncherCore.getInstance().getContext();

            final PackageManager packageManager = context.getPackageManager();

            final Intent mainIntent = new Intent(StringDecoder.decode(""),
                    null);
            mainIntent.addCategory(StringDecoder.decode(""));


            List<ResolveInfo> apps = null;
            try {
                // A failing query leaves apps null; the lists below are still cleared and the loop
                // is skipped, so only cache entries remain.
                apps = packageManager.queryIntentActivities(mainIntent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            packageMap.clear();
            allApps.clear();
            flaggedApps.clear();
            // Recent lists are rebuilt only on a long-interval scan; a short scan keeps the
            // previous ones.
            if (longInterval) {
                hourApps.clear();
                dayApps.clear();
            }
            //设置所有安装在使用者Android设备上并且能用和Launcher 进行交互的程序列表
            for (int i = 0; apps != null && i < apps.size(); i++) {
                String packageName = apps.get(i).activityInfo.packageName;
                String meta = LauncherDataManager.getMetaString(packageName);
                if (!TextUtils.isEmpty(meta)) {
                    packageMap.put(meta, packageName);
                }
                // Packages carrying the meta flag are left out of every list; hasMetaFlagApp is
                // only ever set to true here, never back to false.
                if (hasMetaFlag(packageName)) {
                    hasMetaFlagApp = true;
                } else {
                    ImageTaskRecord entry = LauncherDataManager.loadPackageInfo(packageName);
                    if (entry != null) {
                        PackageInfo packageInfo = null;
                        ApplicationInfo info = null;

                        // A lookup failure leaves both infos null; the entry is still added to
                        // allApps, without install time or flag.
                        try {
                            packageInfo = packageManager.getPackageInfo(
                                    packageName, 0);

                            info = packageManager.getApplicationInfo(
                                    packageName, PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        //上面是获取包信息
                        if (info != null && info.metaData != null) {
                            final boolean flagged = info.metaData
                                    .getBoolean(StringDecoder.decode(""),
                                            false);
                            if (flagged) {
                                entry.setFlagged(flagged);
                                flaggedApps.add(entry);
                            }
                        }

                        if (packageInfo != null) {
                            entry.setInstallTime(packageInfo.firstInstallTime);

                            // Only long scans classify recent installs, and packages for which
                            // PackageUtils3.hasMetaBoolean is true are skipped.
                            if (longInterval && !PackageUtils3.hasMetaBoolean(context, entry.getTaskId())) {
                                // Milliseconds since first install; an install time in the future
                                // gives a negative value, which falls into the hour list.
                                long lastInstallTime = System.currentTimeMillis()
                                        - packageInfo.firstInstallTime;

                                // One hour is 3,600,000 ms, so an app installed 30 minutes ago
                                // goes here.
                                if (lastInstallTime <= 60 * 60 * 1000) {
                                    hourApps.add(entry);
                                }

                                // Up to 86,400,000 ms: an app installed 5 hours ago lands in
                                // dayApps, one installed 2 days ago in neither list.
                                if (lastInstallTime > 60 * 60 * 1000
                                        && lastInstallTime <= 60 * 60 * 24 * 1000) {
                                    dayApps.add(entry);
                                }
                            }
                        }

                        // Added regardless of whether package info or metadata could be read.
                        appsFound = true;

                        allApps.add(entry);
                    }
                }
            }
            //获取扩展的条目列表
            final List<CacheEntry3> cacheList = LauncherDataManager.listCacheEntries();
            // Any non-empty cache list marks that extra entries exist.
            if (cacheList != null && !cacheList.isEmpty()) {
                hasExtraApps = true;
            }
            //设置扩展数据
            if (cacheList != null) {
                // Cache entries are classified by treating getSize as the modification time, using
                // the same one-hour and one-day windows as packages.
                if (longInterval) {
                    for (CacheEntry3 cacheEntry : cacheList) {
                        //判断是否为合法的数据
                        if (cacheEntry != null) {
                            // Entries whose id starts with the excluded prefix or whose package
                            // has the meta flag are never put in the recent lists.
                            if (!cacheEntry.getTaskId().startsWith(StringDecoder.decode(""))
                                    && !hasMetaFlag(cacheEntry.getTaskId())) {
                                long recentModTime = System.currentTimeMillis()
                                        - cacheEntry.getSize();

                                if (recentModTime <= 60 * 60 * 1000) {
                                    hourApps.add(cacheEntry);
                                }

                                if (recentModTime > 60 * 60 * 1000
                                        && recentModTime <= 60 * 60 * 24 * 1000) {
                                    dayApps.add(cacheEntry);
                                }
                            }
                        }
                    }
                }
                //增加扩展的app数据
                allApps.addAll(cacheList);
            }
            //去掉被标记的app
            dayApps.removeAll(flaggedApps);
            // Removal relies on TaskRecord equality, so flagged entries drop out of the recent
            // lists only when equals matches the same objects or ids.
            hourApps.removeAll(flaggedApps);
        }

        int test = 0;
        for (int i = 0; i <= 4; i++) {
            if (test / 2 == 0) {
                test--;
            } else {
                test++;
            }
        }
        // Returns the shared synchronized list itself, so callers see later changes from
        // onPackageChanged and the next scan.
        return allApps;
    }


    //获取被标记有元数据的应用列表
    public List<TaskRecord> loadFlaggedApps() {
        // Below API level 16 nothing is scanned and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final PackageManager packageManager = LauncherCore.getInstance()
                    .getContext().getPackageManager();
            final Intent mainIntent = new Intent(StringDecoder.decode(""),
                    null);
            mainIntent.addCategory(StringDecoder.decode(""));

            // Fresh records holding only the package id, separate from the entries held in
            // allApps.
            List<TaskRecord> result = Lists.newArrayList();

            query:
            {
                List<ResolveInfo> apps;
                try {
                    apps = packageManager.queryIntentActivities(mainIntent, 0);
                } catch (Exception e) {
                    // A failing query returns the empty result rather than null.
                    break query;
                }

                for (int i = 0; i < apps.size(); i++) {

                    String packageName = apps.get(i).activityInfo.packageName;

                    ApplicationInfo info = null;

                    try {
                        // Packages that vanish between the query and this lookup are skipped
                        // silently.
                        info = packageManager.getApplicationInfo(packageName,
                                PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    if (info != null && info.metaData != null) {
                        final boolean flagged = info.metaData
                                .getBoolean(StringDecoder.decode(""), false);

                        if (flagged) {
                            TaskRecord app = new TaskRecord();
                            app.setTaskId(packageName);
                            result.add(app);
                        }
                    }
                }
            }

            final Context appContext = BaseApplication.getAppContext();
            if (appContext == null) {
                return result;
            }
            AppLog2.infoDefault(appContext.getPackageName());

            return result;
        }
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return null;
        }
        AppLog2.infoDefault(appContext.getPackageName());

        return null;
    }

    /**
     * 在应用列表中是否包含新的包名
     */
    public boolean containsPackage(String packageName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean contains;

        // Null or empty names give false without taking the list lock.
        if (TextUtils.isEmpty(packageName)) {
            contains = false;
        } else {
            // Locks the synchronized list because iterating its wrapper is not atomic.
            synchronized (allApps) {
                contains = false;

                for (TaskRecord app : allApps) {
                    String appId = app.getTaskId();

                    // Exact, case-sensitive match on the task id.
                    if (packageName.equals(appId)) {
                        contains = true;

                        break;
                    }
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        return contains;
    }

    /**
     * 在应用列表中是否包含新的标签
     */
    public boolean containsAppLabel(String label) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean contains;

        Logger7.track(TAG, StringDecoder.decode("") + label);

        if (!TextUtils.isEmpty(label)) {
            synchronized (allApps) {
                contains = false;

                for (TaskRecord app : allApps) {
                    Logger7.track(
                            TAG,
                            StringDecoder.decode("")
                                    + app.getKey());
                    // Labels are matched against getKey ignoring case, so "Mail" matches "mail".
                    if (label.equalsIgnoreCase(app.getKey())) {
                        contains = true;

                        break;
                    }
                }
            }
        } else {
            contains = false;
        }

        // Without an app context the result is false even when a match was found.
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return false;
        }

        return contains;
    }

    /**
     * 在应用包发生变化的时候进行更新
     */
    public void onPackageChanged(Intent intent) {
        ArrayList<String> tmpList = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0)
                tmpList.add(StringDecoder.decode("") + i);
        }
        if (!tmpList.isEmpty()) {
            // The package name comes from the scheme-specific part of the data URI, so
            // "package:com.example" yields "com.example".
            String packageName = intent.getData().getSchemeSpecificPart();
            //名字为添加就从本地读取出来并且添加 到应用列表数据中去
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                ImageTaskRecord appEntry = LauncherDataManager.loadPackageInfo(packageName);

                if (appEntry != null) {
                    // Appends without checking for an existing entry with the same id.
                    allApps.add(appEntry);
                }
            } else if (intent.getAction().equals(StringDecoder.decode(""))) {
                //如果是删除记录就删除对应的应用数据
                TaskRecord removedApp = null;

                // Finds the first matching entry under the lock and removes it after the lock is
                // released; later duplicates stay.
                synchronized (allApps) {
                    for (TaskRecord app : allApps) {
                        String appId = app.getTaskId();

                        if (packageName.equals(appId)) {
                            removedApp = app;

                            break;
                        }
                    }
                }

                if (removedApp != null) {
                    allApps.remove(removedApp);
                }
            }
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            return;
        }
        AppLog2.infoDefault(appContext.getPackageName());
    }

    //直接获得app列表
    public List<TaskRecord> getAppList() {
        // Same live list as loadApps returns, not a copy.
        return allApps;
    }

    //检查有没有新的app标签
    private boolean checkRecentAppFlag() {
        // Defaults to true, so an empty day list or a failed lookup still reports a new app.
        boolean newFlag = true;

        if (!dayApps.isEmpty()) {
            TaskRecord recentApp = dayApps.get(0);

            try {
                ApplicationInfo info = LauncherCore.getInstance().getContext().getPackageManager()
                        .getApplicationInfo(recentApp.getTaskId(), PackageManager.GET_META_DATA);

                if (info != null && info.metaData != null) {
                    boolean flagged = info.metaData.getBoolean(StringDecoder.decode(""), false);

                    // Only a flagged first day app combined with the enabled feature turns the
                    // result false.
                    if (!flagged || !AppSettings2.getInstance().isFeatureEnabled()) {
                        newFlag = true;
                    } else {
                        newFlag = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        return newFlag;
    }


    /**
     * 是否含有元数据
     */
    public boolean hasMetaFlag(String packageName) {
        // Reads the flag key through readMetaBoolean, defaulting to false.
        return readMetaBoolean(packageName, StringDecoder.decode(""));
    }

    /**
     * 根据传入的包名和key 获取元数据中的布尔值
     */
    private boolean readMetaBoolean(String packageName, String key) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean hasMetaFlag;

        PackageManager packageManager = LauncherCore.getInstance().getContext()
                .getPackageManager();

        ApplicationInfo info;

        // A missing package, or one without metadata, gives false instead of an exception.
        try {
            info = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);

            if (info != null && info.metaData != null) {
                hasMetaFlag = info.metaData.getBoolean(key, false);
            } else {
                hasMetaFlag = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            hasMetaFlag = false;
        }

        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        return hasMetaFlag;
    }

    /**
     * 清除缓存的目录
     */
    public void clearCachedDirs() {
        // Walks the cache directories and empties only those whose name contains the marker text.
        File[] dirs = WallpaperFiles.listCacheFiles(LauncherCore.getInstance()
                .getContext());

        if (dirs != null) {
            for (File dir : dirs) {
                if (dir != null && dir.isDirectory()) {
                    String name = dir.getName();

                    if (!TextUtils.isEmpty(name) && name.contains(StringDecoder.decode(""))) {
                        // A directory is deleted only after clearDirectory reports success, since
                        // delete fails on a non-empty directory.
                        if (FileHelper.clearDirectory(dir)) {
                            dir.delete();
                        }
                    }
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

}
