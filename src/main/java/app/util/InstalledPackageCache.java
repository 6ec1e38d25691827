/*
 * Keeps one process-wide list of PackageInfo entries for installed packages and patches it as
 * packages are added or removed. The list starts as null, and while it is null both updates do
 * nothing. An enabled flag, true from the start, can also turn both updates into no-ops.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 简单模拟下单例模式的缓存，对所有已安装apk进行管理
 */

public class InstalledPackageCache {

    /**
     * Created eagerly when the class loads, so getInstance does not return null and its lock only
     * guards a read.
     */
    private static InstalledPackageCache instance = new InstalledPackageCache();

    private List<PackageInfo> installedPackages = null;
    /**
     * AppContext2.getContext() must be non-null when the class loads, or building the singleton
     * fails on the next field.
     */
    private Context context = AppContext2.getContext();
    private PackageManager packageManager = context.getPackageManager();
    private AtomicBoolean enabled = new AtomicBoolean(true);

    public static synchronized InstalledPackageCache getInstance() {
        return instance;
    }

    /**
     * 添加cache
     */
    public void addPackage(String pkg, Context context) {
        if (!enabled.get()) {
            return;
        }
        // A lookup failure, such as NameNotFoundException for a package that is not installed, is
        // swallowed before any removal, so the list stays unchanged.
        try {
            if (installedPackages != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo newPackage = packageManager.getPackageInfo(pkg, 0);
                // The first entry with the same package name is removed before the fresh info is
                // appended, so a re-added package is not duplicated and moves to the end.
                for (int i = 0; i < installedPackages.size(); i++) {
                    if (installedPackages.get(i).packageName.equals(pkg)) {
                        installedPackages.remove(i);
                        break;
                    }
                }
                installedPackages.add(newPackage);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 删除cache
     */
    public void removePackage(String pkg) {
        if (!enabled.get()) {
            return;
        }
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo curInfo = installedPackages.get(i);
                String name = curInfo.packageName;
                // Only the first match is removed; the method returns at once, so a later entry
                // with the same name would stay.
                if (name.equals(pkg)) {
                    installedPackages.remove(i);
                    return;
                }
            }
        }
    }

}
