/*
 * Builds the list of launchable installed apps and hands it to an AppListCallback through a
 * BaseTask. loadInstalledApps starts a new AppListLoadTask, whose hooks show the optional loading
 * view, run collectAppList, then hide the view and deliver the list. collectAppList splits
 * packages into whitelisted and other groups and sorts each by label, keeping the host app's own
 * package at the end of the whitelisted group. It then orders the two groups by the AppConfig
 * reversed flag.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.selderex.ui.msgdistrub.engine.NotifiMarketLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledAppLoader {
    private static final String TAG = InstalledAppLoader.class.getSimpleName();
    private PackageManager packageManager;
    private Context context;
    private AppListHost.Listener listener;
    /**
     * Optional; only the two-argument constructor sets it, and the task skips every visibility
     * change when it is null.
     */
    private NotifiMarketLoadingView loadingView;

    public InstalledAppLoader(Context context, NotifiMarketLoadingView loadingView) {
        this(context);
        this.loadingView = loadingView;
    }

    /**
     * The PackageManager is read once here; collectAppList uses it to resolve launch intents and
     * labels.
     */
    public InstalledAppLoader(Context context) {
        this.context = context;
        initPackageManager();
    }

    private void initPackageManager() {
        packageManager = context.getPackageManager();
    }

    public void setListener(AppListHost.Listener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates its own task holding its own callback, and nothing here cancels a task
     * started earlier.
     */
    public void loadInstalledApps(AppListCallback listener) {
        AppListLoadTask mAppListLoadTask = new AppListLoadTask(listener);
        mAppListLoadTask.execute();
    }

    class AppListLoadTask extends BaseTask {

        AppListCallback listener;

        public AppListLoadTask(AppListCallback listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Object doInBackground() {
            return loadAppsInBackground();
        }

        @Override
        protected void onPostExecute(Object apps) {
            onAppsReady((List<AppItem>) apps);
        }

        protected List<AppItem> loadAppsInBackground() {
            List<AppItem> apps = collectAppList();
            return apps;
        }

        /**
         * Hides the loading view and delivers the list; a null list or missing callback skips
         * delivery, but the view is still hidden.
         */
        protected void onAppsReady(List<AppItem> apps) {
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
            if (apps != null && listener != null) {
                listener.onAppsLoaded(apps);
            }
        }
    }

    /**
     * Orders by the sort key each item derives from its label, using case-sensitive
     * String.compareTo. The raw Comparator casts both arguments, so lists sorted with it must hold
     * only AppItem.
     */
    static class AppNameComparator implements Comparator {
        public int compareLabels(AppItem app1, AppItem app2) {
            String name1 = app1.toSortKey(app1.label);
            String name2 = app2.toSortKey(app2.label);
            return name1.compareTo(name2);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            AppItem app1 = (AppItem) lhs;
            AppItem app2 = (AppItem) rhs;
            return compareLabels(app1, app2);
        }
    }

    /**
     * Returns every installed package with flag 0, meaning no extra package details, or null for a
     * null context or any exception from the package manager.
     */
    public static List<PackageInfo> getInstalledPackages2(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getInstalledPackages(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public List<AppItem> collectAppList() {
        System.currentTimeMillis();
        List<AppItem> rawList = new ArrayList<AppItem>();
        List<AppItem> launcherlist = new ArrayList<AppItem>();
        List<AppItem> userappslist = new ArrayList<AppItem>();
        List<AppItem> systemapplist = new ArrayList<AppItem>();
        boolean isIncludeAppMarket = false;

        AppItem appMarket = null;

        AppNameComparator mAppNameComparator = new AppNameComparator();

        // Packages are listed through DelegatingLogger's context, not the constructor's, while
        // launch intents use the constructor's package manager.
        List<PackageInfo> packageinfos = getInstalledPackages2(DelegatingLogger.getContext());
        List<String> whiteList = NotificationRules.getInstance().getWhitelist();
        if (packageinfos != null) {
            for (PackageInfo packageinfo : packageinfos) {
                Intent intent = null;
                try {
                    intent = packageManager.getLaunchIntentForPackage(packageinfo.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Packages without a launch intent are skipped, so only apps with a launcher entry
                // appear.
                if (intent == null) continue;
                AppItem appItem = toAppItem(packageinfo);
                addAppToList(rawList, whiteList, appItem);
            }
        }

        // Items marked type 1 by addAppToList are whitelisted. Example: whitelist [a, host] and
        // launchable packages host, a, b, c give a first group [a], the host app held aside, and b
        // and c in the second group.
        for (AppItem tempItem : rawList) {
            if (tempItem.getType() == 1) {
                if (!TextUtils.isEmpty(tempItem.packageName) && tempItem.packageName.equalsIgnoreCase(AppContext.getContext().getPackageName())) {
                    isIncludeAppMarket = true;
                    appMarket = tempItem;
                } else {
                    userappslist.add(tempItem);
                }
            } else {
                systemapplist.add(tempItem);
            }
        }

        Collections.sort(userappslist, mAppNameComparator);
        Collections.sort(systemapplist, mAppNameComparator);

        // The host app is appended after sorting, so it always ends the whitelisted group: the
        // example gives [a, host, b, c], or [b, c, a, host] when reversed.
        if (isIncludeAppMarket && appMarket != null) {
            userappslist.add(appMarket);
        }

        if (AppConfig.getInstance().isReversed()) {
            launcherlist.addAll(systemapplist);
            launcherlist.addAll(userappslist);
        } else {
            launcherlist.addAll(userappslist);
            launcherlist.addAll(systemapplist);
        }

        return launcherlist;
    }

    /**
     * Whitelisted items are inserted at the front and marked type 1, others are appended. A null
     * whitelist drops every item, so collectAppList then returns an empty list.
     */
    private void addAppToList(List<AppItem> rawList, List<String> whiteList, AppItem appItem) {
        if (rawList == null || whiteList == null || appItem == null) {
            return;
        }
        boolean isWhiteListApp = false;
        for (String name : whiteList) {
            if (!TextUtils.isEmpty(name) && name.equals(appItem.packageName)) {
                isWhiteListApp = true;
                break;
            }
        }
        if (isWhiteListApp) {
            rawList.add(0, appItem);
            appItem.setType(1);
        } else {
            rawList.add(appItem);
        }
    }

    /**
     * The label is loaded through the package manager, so it holds the app's display label rather
     * than its package name.
     */
    private AppItem toAppItem(PackageInfo packse) {
        AppItem appItem = new AppItem();
        appItem.label = packse.applicationInfo.loadLabel(packageManager).toString();
        appItem.packageName = packse.packageName;
        return appItem;
    }

    public interface AppListCallback {
        void onAppsLoaded(List<AppItem> apps);
    }
}
