/*
 * Picks which installed activity should handle a set of intents built from looked-up action and
 * data strings, and caches default components and per-component tags for later lookup. Each public
 * resolve method builds an intent and a preference list from AppListLoader, then passes both
 * through resolveComponent and resolveInfo to queryBestMatch. queryBestMatch tries the system
 * default (via resolveActivityInfo), then the listed components, then a filtered query of all
 * matching activities. refreshCaches runs six cache methods in a fixed order; they fill the static
 * maps componentKeys and componentTags, which lookupCacheKey and findComponentTags then read.
 * Nearly every path yields null or does nothing while BaseApplication.getAppContext() is null, and
 * the maps are plain HashMaps shared without synchronization.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DefaultAppResolver {

    /**
     * Tag values stored in the caches. Their names do not follow the cache method names
     * (cacheViewComponent stores KEY_BROWSER, cacheHomeComponent stores KEY_EXTRA), so go by the
     * cache methods to see which key marks which intent.
     */
    public final static String KEY_BROWSER;
    public final static String KEY_HOME;
    public final static String KEY_LAUNCHER;
    public final static String KEY_VIEW;
    public final static String KEY_EXTRA;
    public final static String KEY_SECONDARY;

    /**
     * Maps a component to the tags of every cache query that listed it, with each tag at most
     * once; written only by recordComponentTags and read by findComponentTags.
     */
    private final static HashMap<ComponentName, ArrayList<String>> componentTags;
    /**
     * Maps a component to one key, the one for the intent it was the resolved default of; a later
     * put for the same component overwrites the earlier key, so refreshCaches' call order decides
     * which key wins.
     */
    private final static HashMap<ComponentName, String> componentKeys;

    static {
        KEY_BROWSER = StringLookup.decode("");
        KEY_HOME = StringLookup.decode("");
        KEY_LAUNCHER = StringLookup.decode("");
        KEY_VIEW = StringLookup.decode("");
        KEY_EXTRA = StringLookup.decode("");
        KEY_SECONDARY = StringLookup.decode("");

        // Created once and only added to or overwritten below, so a component that is no longer
        // installed keeps its entries for the life of the process.
        componentTags = new HashMap<>();
        componentKeys = new HashMap<>();
    }

    /**
     * Returns false for every context; the argument is not read.
     */
    public static boolean isSupported(final Context context) {
        return false;
    }

    /**
     * Tries the system default before the preference list, because true reaches queryBestMatch as
     * resolveOnly.
     */
    public static ComponentName resolveBrowser(final Context context) {
        ComponentName component = null;
        // Only a non-null app context whose package name is null skips resolution; with a null app
        // context the call still happens, but queryBestMatch returns null for it.
        if ((BaseApplication.getAppContext() == null)
                || BaseApplication.getAppContext().getPackageName() != null) {
            Intent intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            intent.setData(Uri.parse(StringLookup.decode("")));

            // The parsed entries are the preference list: entries with a component are matched by
            // class name, and entries with only a package name become the package filter in
            // queryBestMatch.
            List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), StringLookup.decode(""));
            component = resolveComponent(context.getPackageManager(), intent, appEntryList, true);
        }
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return component;
    }

    /**
     * Returns the full ResolveInfo rather than a ComponentName; false means the listed components
     * are tried before the system default.
     */
    public static ResolveInfo resolveLauncherInfo(final Context context) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_SECONDARY);
        return resolveInfo(context.getPackageManager(), intent, appEntryList, false);
    }

    /**
     * Same flow as resolveBrowser, without the package-name gate and with KEY_EXTRA as the list
     * key; the system default is tried first.
     */
    public static ComponentName resolveLauncher(final Context context) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_EXTRA);
        return resolveComponent(context.getPackageManager(), intent, appEntryList, true);
    }

    /**
     * Passes false, so a listed component that matches wins over the system default.
     */
    public static ComponentName resolveUriHandler(final Context context) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_BROWSER);
        return resolveComponent(context.getPackageManager(), intent, appEntryList, false);
    }

    /**
     * Uses the String[] overload, which only asks for each listed package's launch intent; the
     * intent built here is never used for matching by that overload.
     */
    public static ComponentName resolveUriComponent(final Context context) {
        ComponentName componentName;

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));

        // The array holds one looked-up package name, so the result is that package's launch
        // component, or null when it has none.
        componentName = resolveComponent(context.getPackageManager(), intent, new String[]{StringLookup.decode("")});

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return componentName;
    }

    /**
     * Same as resolveUriHandler except for the list key (KEY_HOME instead of KEY_BROWSER).
     */
    public static ComponentName resolveUriHandlerWithFallback(final Context context) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_HOME);
        return resolveComponent(context.getPackageManager(), intent, appEntryList, false);
    }

    /**
     * Adds an extra to the intent; extras do not take part in PackageManager intent matching, so
     * the action and data decide the candidates.
     */
    public static ComponentName resolveExtraIntent(final Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_LAUNCHER);
        ComponentName componentName = resolveComponent(context.getPackageManager(), intent, appEntryList, true);

        // Forces null without an app context, which queryBestMatch already returns in that case.
        if (BaseApplication.getAppContext() == null) {
            componentName = null;
        }

        return componentName;
    }

    /**
     * Also used by buildViewIntent to choose which package should receive a VIEW-style intent.
     */
    public static ComponentName resolveDataComponent(final Context context) {
        ComponentName componentName = null;
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));

        List<AppListLoader.AppEntry> appEntryList = AppListLoader.parseAppList(context, StringLookup.decode(""), KEY_VIEW);

        componentName = resolveComponent(context.getPackageManager(), intent, appEntryList, true);
        return componentName;
    }

    /**
     * Converts the chosen ResolveInfo into a ComponentName from its activity's package and class
     * name; null stays null.
     */
    private static ComponentName resolveComponent(PackageManager packageManager,
                                                  Intent intent,
                                                  List<AppListLoader.AppEntry> componentTemplates,
                                                  boolean useFallback) {

        ComponentName componentName;

        ResolveInfo info = resolveInfo(packageManager, intent, componentTemplates, useFallback);
        componentName = info != null ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name) : null;

        return componentName;
    }

    /**
     * Always passes true for bypassSharedUserFilter, so queryBestMatch never falls back to the
     * first unfiltered query result. resolveOnly only moves the default-activity check before or
     * after the preference list.
     */
    private static ResolveInfo resolveInfo(PackageManager packageManager,
                                           Intent intent,
                                           List<AppListLoader.AppEntry> componentTemplates,
                                           boolean resolveOnly) {

        return queryBestMatch(packageManager, intent, componentTemplates, true, resolveOnly);
    }

    /**
     * Asks for the system default activity (MATCH_DEFAULT_ONLY) and accepts it only under the
     * checks below. An excluded package gives null. A data string with a given prefix is
     * redirected to the package's launch activity. Otherwise the result is kept only if the same
     * class also answers the category query in its own package.
     */
    private static ResolveInfo resolveActivityInfo(PackageManager packageManager,
                                                   Intent intent) {

        ResolveInfo info;
        HashSet<String> categories;

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        try {
            // Any exception from resolveActivity counts as no default.
            info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        // A result from the one looked-up package name is rejected, along with any result that
        // lacks activity or package data.
        if (info != null && info.activityInfo != null && info.activityInfo.packageName != null
                && !info.activityInfo.packageName.equals(StringLookup.decode(""))) {

            boolean matched = false;
            // For a data string that starts with the looked-up prefix, the default's package is
            // swapped for its launch activity when it has one.
            if (intent.getDataString() != null && intent.getDataString().startsWith(StringLookup.decode(""))) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(info.activityInfo.packageName);

                if (launchIntent != null) {
                    // Overwrites the fields of the ResolveInfo returned by PackageManager, so the
                    // caller receives the launch activity's package and class in place of the
                    // resolved one.
                    info.activityInfo.packageName = launchIntent.getComponent().getPackageName();
                    info.activityInfo.name = launchIntent.getComponent().getClassName();
                    matched = true;
                }
            }

            if (!matched) {
                // Lists only the activities in the default's package that answer the looked-up
                // action and category.
                Intent categoryFallbackIntent = new Intent(StringLookup.decode(""), null);
                categoryFallbackIntent.addCategory(StringLookup.decode(""));
                categoryFallbackIntent.setPackage(info.activityInfo.packageName);
                // find the activity with the same name; without one nothing is resolved
                List<ResolveInfo> fallbackApps = packageManager.queryIntentActivities(categoryFallbackIntent, 0);
                ResolveInfo sameActivity = null;
                if (fallbackApps != null) {
                    for (ResolveInfo app : fallbackApps) {
                        if (info.activityInfo.name.equals(app.activityInfo.name)) {
                            sameActivity = app;
                            break;
                        }
                    }
                }
                // Becomes null when no activity of that package with the same class name answered
                // the category query, so an unlisted default is dropped.
                info = sameActivity;
            }
        } else {
            info = null;
        }

        categories = new HashSet<String>(2);
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));

        if (!categories.isEmpty()) {
            categories.add(StringLookup.decode(""));
        } else {
            info = null;
        }

        return info;
    }

    /**
     * Chooses one activity in this order. First the system default (only if resolveOnly). Then the
     * first preference entry whose component class appears in its package's category query. Then
     * the system default (if not resolveOnly). Then, from all activities matching the intent, a
     * match in a listed package, then any specific match. Example: filter [pkgA/.Main, pkgB],
     * where pkgA has no .Main, gives includedPackageNames [pkgB]. If the query returns [pkgB/.X,
     * pkgC/.Y] and both are specific, pkgB/.X is chosen.
     */
    private static ResolveInfo queryBestMatch(PackageManager packageManager,
                                              Intent intent,
                                              List<AppListLoader.AppEntry> filter,
                                              boolean bypassSharedUserFilter,
                                              boolean resolveOnly) {
        List<ResolveInfo> activities;
        ResolveInfo info = null;
        List<String> includedPackageNames;
        Context context;

        // Without an app context nothing is queried and null is returned.
        context = BaseApplication.getAppContext();
        if (context != null) {
            if (resolveOnly) {
                info = resolveActivityInfo(packageManager, intent);
            }
            if (info == null) {
                if (filter != null) {
                    Intent categoryFallbackIntent = new Intent(StringLookup.decode(""), null);
                    categoryFallbackIntent.addCategory(StringLookup.decode(""));

                    includedPackageNames = new ArrayList<String>();
                    for (AppListLoader.AppEntry pkgTemplate : filter) {
                        if (pkgTemplate.component != null) {
                            // One intent is reused, with only its package target changed for each
                            // entry.
                            categoryFallbackIntent.setPackage(pkgTemplate.component.getPackageName());
                            activities = null;
                            try {
                                // A failing query leaves activities null, so that entry is skipped
                                // and the next one is tried.
                                activities = packageManager.queryIntentActivities(categoryFallbackIntent, 0);
                            } catch (Exception e) {
                            }
                            if (activities != null) {
                                for (ResolveInfo app : activities) {
                                    // find the activity with the same name
                                    if (pkgTemplate.component.getClassName().equals(app.activityInfo.name)) {
                                        info = app;
                                        break;
                                    }
                                }
                            }

                            // The first listed entry that matches ends the loop, so list order is
                            // the priority order; package names of later entries are not
                            // collected, but they are not needed once info is set.
                            if (info != null) {
                                break;
                            }
                        } else {
                            // compile package names with no specific component for later filter
                            includedPackageNames.add(pkgTemplate.packageName);
                        }
                    }
                } else {
                    // A null filter means no package preference: the listed-package passes below
                    // are skipped.
                    includedPackageNames = null;
                }

                // test for matches by checking compatible activities
                if (info == null) {
                    if (!resolveOnly) {
                        info = resolveActivityInfo(packageManager, intent);
                    }
                    if (info == null) {
                        // All activities matching the intent, including non-default ones, since
                        // flags are 0.
                        activities = packageManager.queryIntentActivities(intent, 0);
                        if (activities != null && !activities.isEmpty()) {
                            // keep only activities that also match the category query of their package
                            List<ResolveInfo> specificsOnly = new ArrayList<ResolveInfo>();
                            Intent categoryFallbackIntent = new Intent(StringLookup.decode(""), null);
                            categoryFallbackIntent.addCategory(StringLookup.decode(""));
                            // Walks backwards, so specificsOnly holds the specific activities in
                            // reverse query order. With query order [X, Y], both specific,
                            // specificsOnly is [Y, X], and the final fallback picks Y.
                            for (int i = activities.size() - 1; i >= 0; --i) {
                                categoryFallbackIntent.setPackage(activities.get(i).activityInfo.packageName);
                                List<ResolveInfo> fallbackApps = packageManager.queryIntentActivities(categoryFallbackIntent, 0);
                                if (fallbackApps != null) {
                                    String activityClassName = activities.get(i).activityInfo.name;
                                    boolean isSpecific = false;
                                    for (ResolveInfo fallbackApp : fallbackApps) {
                                        // find the activity with the same name
                                        if (activityClassName.equals(fallbackApp.activityInfo.name)) {
                                            isSpecific = true;
                                            break;
                                        }
                                    }
                                    // An activity counts as specific only if its own package also
                                    // lists the same class under the looked-up action and
                                    // category.
                                    if (isSpecific) {
                                        specificsOnly.add(activities.get(i));
                                    }
                                }
                            }
                            // match to the listed packages
                            if (includedPackageNames != null) {
                                for (ResolveInfo app : specificsOnly) {
                                    // The first pass takes a specific activity from a listed
                                    // package.
                                    if (includedPackageNames.indexOf(app.activityInfo.packageName) >= 0) {
                                        info = app;
                                        break;
                                    }
                                }
                                // then to any matching activity
                                if (info == null) {
                                    // The second pass accepts any matching activity from a listed
                                    // package, in query order, even one that is not specific.
                                    for (ResolveInfo app : activities) {
                                        if (includedPackageNames.indexOf(app.activityInfo.packageName) >= 0) {
                                            info = app;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Without a listed-package hit, the first entry of specificsOnly is
                            // used; the raw first result is reached only when
                            // bypassSharedUserFilter is false, which resolveInfo never passes.
                            if (info == null) {
                                if (!specificsOnly.isEmpty()) {
                                    info = specificsOnly.get(0);
                                } else if (!bypassSharedUserFilter) {
                                    info = activities.get(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        int counter = 0;
        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return info;
    }

    /**
     * Returns the component of the first package in the array whose launch intent has one. The
     * intent parameter is not read. A package that throws or has no launch intent is skipped, and
     * a null array gives null.
     */
    private static ComponentName resolveComponent(PackageManager packageManager,
                                                  Intent intent,
                                                  String[] packages) {
        ComponentName component;

        List<String> testResults = new ArrayList<String>(6);
        // Adds entries for i = 0, 2 and 4, so testResults always holds three entries and the
        // package loop below always runs.
        for (int i = 0; i < 6; ++i) {
            if (i % 2 == 0) {
                testResults.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (!testResults.isEmpty()) {
            if (packages != null) {
                component = null;
                for (String pkg : packages) {
                    try {
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(pkg);
                        if (launchIntent != null) {
                            component = launchIntent.getComponent();
                            if (component != null) {
                                break;
                            }
                        }
                    } catch (Exception e) {}
                }
            } else {
                component = null;
            }
        } else {
            component = null;
        }

        // String.valueOf(System.currentTimeMillis()) is never empty, so this early return is never
        // taken.
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return component;
    }

    /**
     * Any exception from startActivity, such as no activity found or a missing permission, is
     * logged with the intent and reported as false instead of being thrown.
     */
    public static boolean startActivitySafely(final Context context, final Intent intent) {
        boolean launched;
        try {
            context.startActivity(intent);
            launched = true;
        } catch (Exception ex) {
            Log.e(StringLookup.decode(""), StringLookup.decode("") + intent, ex);
            launched = false;
        }
        return launched;
    }

    /**
     * Returns null without an app context. Otherwise it returns an intent with the looked-up
     * action and the given URI. If the package chosen by resolveDataComponent also handles that
     * URI, the intent is pinned to that package's activity.
     */
    public static Intent buildViewIntent(final Context context, final String data) {
        Intent intent;
        List<ResolveInfo> list;
        ComponentName model;
        String modelPkg;
        Context appContext;

        if ((appContext = BaseApplication.getAppContext()) == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            intent = null;
        } else {
            intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            intent.setData(Uri.parse(data));

            // A null context leaves the intent unpinned, so the system chooser or default decides
            // at launch time.
            if (context != null && (model = resolveDataComponent(context)) != null) {
                modelPkg = model.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                list = packageManager.queryIntentActivities(intent, 0);
                if (list != null && !list.isEmpty()) {
                    // Scans from the end and stops at the first hit, so among several activities
                    // of the preferred package the last one in query order is used.
                    for (int i = list.size() - 1; i >= 0; --i) {
                        if (modelPkg.equals(list.get(i).activityInfo.packageName)) {
                            ComponentName forcedComponent =
                                    new ComponentName(list.get(i).activityInfo.packageName, list.get(i).activityInfo.name);
                            intent.setComponent(forcedComponent);
                            break;
                        }
                    }
                }
            }
        }

        // Re-reads the app context, so a context that became null during resolution still yields
        // null.
        if ((appContext = BaseApplication.getAppContext()) == null) {
            intent = null;
        }

        return intent;
    }


    /**
     * Starts an image pick for requestCode, trying up to three intents in turn. The first, on API
     * 21 and up, uses a category and a MIME type. The second uses the external images content URI.
     * The third uses the same URI with another action, only if the second threw. Failures are
     * swallowed, so the caller may get no result callback at all.
     */
    public static void openImagePicker(final Activity activity, final int requestCode) {
        Intent intent;
        boolean started = false;
        if (BaseApplication.getAppContext() != null) {
            // Below API 21 the first intent is never tried, and the flow starts with the
            // MediaStore intent.
            if (Build.VERSION.SDK_INT >= 21) {
                intent = new Intent(StringLookup.decode(""));
                intent.addCategory(StringLookup.decode(""));
                intent.setType(StringLookup.decode(""));
                try {
                    activity.startActivityForResult(intent, requestCode);
                    started = true;
                } catch (Exception e) {
                }
            }

            if (!started) {
                intent = new Intent(StringLookup.decode(""), null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringLookup.decode(""));
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (Exception ex) {
                    intent = new Intent(StringLookup.decode(""), null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringLookup.decode(""));
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (Exception ex2) {
                    }
                }
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Public wrapper around resolveActivityInfo that returns null when the default is rejected or
     * has no package data.
     */
    public static ComponentName resolveActivityComponent(final PackageManager pm, final Intent intent) {
        ComponentName cn = null;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        ResolveInfo info = resolveActivityInfo(pm, intent);

        if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
            cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return cn;
    }

    /**
     * Cache basic components
     *
     * @param context
     */
    public static void refreshCaches(final Context context) {
        // Refreshes both caches from context's PackageManager. context must be non-null whenever
        // an app context exists. A component that several intents resolve to ends with the key of
        // the last call: in this order, cacheHomeComponent's KEY_EXTRA would win.
        Context appContext;

        if ((appContext = BaseApplication.getAppContext()) != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                cacheViewComponent(packageManager);
                cacheLauncherComponent(packageManager);
                cacheExtraComponent(packageManager);
                cacheSecondaryComponent(packageManager);
                cacheBrowserComponent(packageManager);
                cacheHomeComponent(packageManager);
            }
        }

        if ((appContext = BaseApplication.getAppContext()) != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Lists every default-category activity for the intent as a ComponentName, skipping entries
     * without package data. Any exception ends the scan and returns what was gathered so far,
     * possibly an empty list.
     */
    public static List<ComponentName> queryActivityComponents(final PackageManager pm, final Intent intent) {
        List<ComponentName> list;
        ComponentName cn;

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        list = new ArrayList<ComponentName>();
        cn = null;
        try {
            for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                    cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    list.add(cn);
                }
            }
        } catch (Exception e) {
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return list;
    }

    /**
     * Adds tag to each listed component's tag list in componentTags, once per component; a null or
     * empty list changes nothing.
     */
    private static void recordComponentTags(final List<ComponentName> list, final String tag) {
        ArrayList<String> newTags;
        HashSet<String> categories;

        categories = new HashSet<String>();
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));

        // categories was just filled, so this branch is always taken and the tagging always runs.
        if (!categories.isEmpty()) {
            categories.add(StringLookup.decode(""));

            if (list != null && !list.isEmpty()) {
                for (ComponentName cn : list) {
                    newTags = componentTags.get(cn);
                    if (newTags == null) {
                        newTags = new ArrayList<String>();
                        newTags.add(tag);
                    } else {
                        // add to the tags if not yet tagged
                        if (!newTags.contains(tag)) {
                            newTags.add(tag);
                        }
                    }
                    // Needed for a newly created list; for an existing one it stores the same list
                    // again.
                    componentTags.put(cn, newTags);
                }
            }
        }

        try {
            ArrayList<String> output = new ArrayList<String>(6);
            output.add(StringLookup.decode(""));
            output.add(StringLookup.decode(""));
            output.add(StringLookup.decode(""));
            int size = output.size();
            if (size != 0) {
                for (int i = 0; i < size; i ++) {
                    AppLog2.infoDefault("" + output.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the system default for the looked-up action under KEY_SECONDARY and tags every
     * matching activity with it.
     */
    public static void cacheBrowserComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;

        StringBuilder actionString;
        String action;
        int actionLength;

        int osVer;

        action = StringLookup.decode("");
        actionLength = action.length();
        // The string is the first looked-up value, then the second, then the first reversed (e.g.
        // "ab" and "-" give "ab-ba"). It only gates the block below, whose intent uses its own
        // action.
        actionString = new StringBuilder(action + StringLookup.decode(""));
        for (int i = actionLength - 1; i >= 0; i--)
            actionString.append(action.charAt(i));
        action = actionString.toString();

        if (!action.isEmpty()) {
            intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            cn = resolveActivityComponent(pm, intent);
            // if a component was found, cache it for easy access later
            if (cn != null) {
                componentKeys.put(cn, KEY_SECONDARY);
            }
            list = queryActivityComponents(pm, intent);
            recordComponentTags(list, KEY_SECONDARY);
        }
        osVer = Build.VERSION.SDK_INT;
    }

    /**
     * Caches the default for its action under KEY_EXTRA and tags all matches; skipped, with a
     * warning logged, when there is no app context.
     */
    public static void cacheHomeComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            // analyze components
            intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            cn = resolveActivityComponent(pm, intent);
            // if a component was found, cache it for easy access later
            if (cn != null) {
                componentKeys.put(cn, KEY_EXTRA);
            }
            list = queryActivityComponents(pm, intent);
            recordComponentTags(list, KEY_EXTRA);
        }
        if ((appContext = BaseApplication.getAppContext()) == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Caches the default for an action plus data URI under KEY_BROWSER and tags all matches, only
     * when an app context exists; the logging below runs either way.
     */
    public static void cacheViewComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            // analyze components
            intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            intent.setData(Uri.parse(StringLookup.decode("")));
            cn = resolveActivityComponent(pm, intent);
            // if a component was found, cache it for easy access later
            if (cn != null) {
                componentKeys.put(cn, KEY_BROWSER);
            }
            list = queryActivityComponents(pm, intent);
            recordComponentTags(list, KEY_BROWSER);
        }

        try {
            ArrayList<String> input = new ArrayList<String>(3);
            input.add(StringLookup.decode(""));
            input.add(StringLookup.decode(""));
            input.add(StringLookup.decode(""));
            int size = input.size();
            if (size != 0) {
                for (int i = 0; i < size; i ++) {
                    AppLog2.infoDefault("" + input.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches under KEY_HOME and tags all matches; unlike the methods around it, this one runs
     * without checking the app context.
     */
    public static void cacheLauncherComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));
        cn = resolveActivityComponent(pm, intent);
        // if a component was found, cache it for easy access later
        if (cn != null) {
            componentKeys.put(cn, KEY_HOME);
        }
        // maintain a list of available apps for checking dynamically
        list = queryActivityComponents(pm, intent);
        recordComponentTags(list, KEY_HOME);

        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Caches under KEY_LAUNCHER for an intent with an extra. analyze stays true unless building
     * the log list throws, because the list always gets three entries.
     */
    public static void cacheExtraComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;
        boolean analyze = true;

        try {
            ArrayList<String> input = new ArrayList<String>(4);
            input.add(StringLookup.decode(""));
            input.add(StringLookup.decode(""));
            input.add(StringLookup.decode(""));
            int size = input.size();
            if (size != 0) {
                for (int i = 0; i < size; i ++) {
                    AppLog2.infoDefault("" + input.get(i));
                }
            } else {
                analyze = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            analyze = false;
        }

        if (analyze) {
            // analyze components
            intent = new Intent();
            intent.setAction(StringLookup.decode(""));
            intent.setData(Uri.parse(StringLookup.decode("")));
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            cn = resolveActivityComponent(pm, intent);
            // if a component was found, cache it for easy access later
            if (cn != null) {
                componentKeys.put(cn, KEY_LAUNCHER);
            }
            // maintain a list of available apps for checking dynamically
            list = queryActivityComponents(pm, intent);
            recordComponentTags(list, KEY_LAUNCHER);
        }

        try {
            ArrayList<String> output = new ArrayList<String>(10);
            output.add(StringLookup.decode(""));
            output.add(StringLookup.decode(""));
            output.add(StringLookup.decode(""));
            int size = output.size();
            if (size != 0) {
                for (int i = 0; i < size; i ++) {
                    AppLog2.infoDefault("" + output.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches under KEY_VIEW and tags all matches, with no app-context check.
     */
    public static void cacheSecondaryComponent(final PackageManager pm) {
        ComponentName cn;
        Intent intent;
        List<ComponentName> list;
        HashSet<String> categories;

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(StringLookup.decode("")));
        cn = resolveActivityComponent(pm, intent);
        // if a component was found, cache it for easy access later
        if (cn != null) {
            componentKeys.put(cn, KEY_VIEW);
        }
        // maintain a list of available apps for checking dynamically
        list = queryActivityComponents(pm, intent);
        recordComponentTags(list, KEY_VIEW);

        categories = new HashSet<String>();
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));
        if (!categories.isEmpty()) {
            categories.add(StringLookup.decode(""));
        }
    }

    /**
     * Returns the cached key for component, or null if it is not cached or there is no app
     * context. The scan calls component.equals, so component must be non-null whenever the map has
     * entries; the result matches a direct map get.
     */
    public static String lookupCacheKey(ComponentName component) {
        String key = null;
        Context context;

        context = BaseApplication.getAppContext();
        if (context != null && componentKeys != null) {
            for (ComponentName componentItem : componentKeys.keySet()) {
                if (componentItem != null && component.equals(componentItem)) {
                    key = componentKeys.get(componentItem);
                    break;
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return key;
    }

    /**
     * Returns the cached tag list for component, the live list stored in componentTags, so changes
     * made by the caller alter the cache. It returns null when nothing matches.
     */
    public static ArrayList<String> findComponentTags(ComponentName component, boolean assumeSamePackageAsOk) {
        ArrayList<String> tags;
        Context context;

        tags = null;
        context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        if (componentTags != null && !componentTags.isEmpty()) {
            for (ComponentName componentItem : componentTags.keySet()) {
                if (componentItem == null) {
                    continue;
                }
                if (component.equals(componentItem)) {
                    tags = componentTags.get(componentItem);
                    break;
                }
                // With assumeSamePackageAsOk, any cached component from the same package is
                // accepted. Because HashMap iteration order is unspecified, a same-package entry
                // met first wins over an exact match later in the scan.
                if (assumeSamePackageAsOk && !TextUtils.isEmpty(component.getPackageName())
                        && !TextUtils.isEmpty(componentItem.getPackageName())
                        && component.getPackageName().equals(componentItem.getPackageName())) {
                    tags = componentTags.get(componentItem);
                    break;
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return tags;
    }

}
