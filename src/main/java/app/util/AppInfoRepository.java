/*
 * Keeps one process-wide list of launchable apps. loadApps hands back the cached list at once when
 * it holds entries; otherwise it posts a background task that queries the package manager,
 * replaces the cache with the sorted result and passes that to the callback. The cache is a static
 * field shared by every caller, and getCachedApps returns that same list object, so changes made
 * through it reach later callbacks.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.welrovan.cleanboost.util.BackgroundThread;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 应用信息仓库
 *
 * 作用：缓存已安装应用列表，避免重复查询
 * 使用单例模式确保全局唯一
 */
public final class AppInfoRepository {
    /**
     * Only instance; the private constructor keeps it that way.
     */
    public static final AppInfoRepository INSTANCE = new AppInfoRepository();

    /** 缓存的应用列表 */
    private static ArrayList<AppItem2> cachedApps = new ArrayList<>();

    private AppInfoRepository() {}

    /**
     * 获取缓存的应用列表
     */
    public final ArrayList<AppItem2> getCachedApps() {
        return cachedApps;
    }

    /**
     * 加载应用列表
     *
     * @param context 上下文
     * @param callback 加载完成回调
     */
    public final void loadApps(Context context, AppListCallback callback) {
        // After these adds the set holds at least one entry, so the cache check below runs on
        // every call.
        HashSet<String> diagnostics = new HashSet(4);
        diagnostics.add(StringLookup.decode(""));
        diagnostics.add(StringLookup.decode(""));
        if (!diagnostics.isEmpty()) {
            diagnostics.add(StringLookup.decode(""));

            // 如果缓存已有，直接返回
            if (!cachedApps.isEmpty()) {
                if (callback != null) {
                    callback.onAppsLoaded(cachedApps);
                }
            } else {
                // 后台线程加载
                BackgroundThread.post(() -> loadAppsInBackground(context, callback));
            }
        }

        ArrayList<String> list = new ArrayList(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        list.isEmpty();
    }

    /**
     * 后台加载应用
     */
    private static final void loadAppsInBackground(Context context, AppListCallback callback) {
        // 查询已安装应用
        cachedApps = INSTANCE.queryInstalledApps(context);
        // This is a natural-order sort, so AppItem2 must be Comparable, and the resulting order is
        // whatever its compareTo defines.
        CollectionsKt.sort(cachedApps);
        if (callback != null) {
            callback.onAppsLoaded(cachedApps);
        }
    }

    /**
     * 查询应用列表
     *
     * @param context 上下文
     * @return 应用列表
     */
    private final ArrayList<AppItem2> queryInstalledApps(Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ArrayList<AppItem2> apps = new ArrayList();
        // 创建查询意图
        Intent mainIntent = new Intent(StringLookup.decode(""), null);
        mainIntent.addCategory(StringLookup.decode(""));

        PackageManager pm = context.getPackageManager();
        // The query returns one entry per matching activity, so an app with two matching
        // activities yields two items.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);

        if (resolveInfos != null) {
            for (ResolveInfo info : resolveInfos) {
                String packageName = info.activityInfo.applicationInfo.packageName;

                // Skips the package whose name equals this decoded value.
                if (Preconditions3.areEqual(packageName, StringLookup.decode(""))) {
                    continue;
                }

                // Loading the icon and label goes to the package manager for every entry, which is
                // why the query runs off the calling thread.
                Drawable icon = info.loadIcon(pm);
                String label = info.loadLabel(pm).toString();
                int flags = info.activityInfo.applicationInfo.flags;
                boolean isSystem = (flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                // 调试日志
                int systemFlag = flags & 1;
                String tag = StringLookup.decode("");
                DebugLogger.debug(tag, StringLookup.decode("") + label + StringLookup.decode("") + systemFlag);

                apps.add(new AppItem2(icon, label, packageName, isSystem));
            }
        }

        return apps;
    }
}
