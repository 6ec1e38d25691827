/*
 * Scans installed packages through the PackageManager and reports apps that lack the system flag.
 * loadInstalledApps builds a list of AppInfo2 entries inside a task posted to BackgroundThread and
 * hands the list to an AppListCallback. getUserPackageNames returns package names only.
 * getNonStorePackages filters those names further by the installer recorded for each package.
 * Callers use the single INSTANCE, since the constructor is private.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.welrovan.cleanboost.util.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsLoader {   // 扫描设备已安装的应用，将应用列表对象传递。

   public static final InstalledAppsLoader INSTANCE = new InstalledAppsLoader();

   private InstalledAppsLoader() {
   }

   public final void loadInstalledApps(final Context context, final AppListCallback obj) {
       Preconditions3.checkNotNullParameter(context, "context");
       Preconditions3.checkNotNullParameter(obj, "obj");
       // The result reaches the caller only through obj.callbackAppList, never as a return value
       // of this method.
       BackgroundThread.post(() -> {
           // 在后台扫描已安装应用，完成后通过回调返回应用列表

           final List<AppInfo2> appList = new ArrayList<>();
           List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
           Preconditions3.checkNotNullExpressionValue(packageInfoList, "context.packageManager.getInstalledPackages(0)");
           List<String> packageNames = new ArrayList<>();
           for (PackageInfo it : packageInfoList) {

               // 判断是否为系统 app (FLAG_SYSTEM)
               boolean isSystemApp = (it.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
               // 排除自身APP
               boolean isMe = context.getPackageName().equals(it.packageName);

               // Keeps an app only if the FLAG_SYSTEM bit is clear in its flags and it is not the
               // calling app itself. For example, flags of 0x1 have the bit set, so that package
               // is skipped.
               if (!isSystemApp && !isMe) {    // 过滤掉一些预置 app
                   String appPackage = it.packageName;
                   if (appPackage == null) appPackage = "";
                   packageNames.add(appPackage);

                   String packageName = it.packageName;
                   ApplicationInfo ai = it.applicationInfo;
                   // The label is turned into a String for AppInfo2, and the icon Drawable is
                   // passed as loaded. The last AppInfo2 argument is always 0L.
                   CharSequence label = ai.loadLabel(context.getPackageManager());
                   Preconditions3.checkNotNullExpressionValue(label, "applicationInfo.loadLabel(context.packageManager)");
                   Drawable drawable = ai.loadIcon(context.getPackageManager());
                   // call back result list.
                   appList.add(new AppInfo2(packageName, label.toString(), drawable, 0L));
               }
           }
           // Called once per load with the full list. The list is empty when no package passes the
           // filter.
           obj.callbackAppList(appList);
       });
   }


   // 按包名逐个移除给定应用的缓存图标
   public final void removeCachedIcons(Context context, List<AppInfo2> apps) {
       Preconditions3.checkNotNullParameter(context, "context");
       if (apps != null) {
           for (AppInfo2 app : apps) {
               // Cached icons are removed by package name only. A null list is ignored, and
               // nothing is removed.
               IconCache2.remove(app.getPackageName());
           }
       }
   }

   /**
    * 获取设备已安装的用户应用包名列表（排除系统应用）。
    *
    * @param context 应用上下文
    * @return 排除系统应用的包名列表
    */
   public final List<String> getUserPackageNames(Context context) {
       Preconditions3.checkNotNullParameter(context, "context");
       List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
       Preconditions3.checkNotNullExpressionValue(packageInfoList,
               "context.packageManager.getInstalledPackages(0)");
       ArrayList<String> packageNames = new ArrayList<>();
       for (PackageInfo it : packageInfoList) {
           // Unlike loadInstalledApps, this check keeps the calling app itself. A null packageName
           // is stored as an empty string.
           boolean isSystemApp = (it.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
           if (!isSystemApp) {
               String appPackage = it.packageName;
               if (appPackage == null) appPackage = "";
               packageNames.add(appPackage);
           }
       }
       return packageNames;
   }

   /**
    * 获取不是由 Google Play Store 安装的用户应用列表。
    *
    * @param context 应用上下文
    * @return 非 Google Play Store 安装的应用包名列表
    */
   public final ArrayList<String> getNonStorePackages(Context context) {
       Preconditions3.checkNotNullParameter(context, "context");
       List<String> userApps = getUserPackageNames(context);
       ArrayList<String> nonStoreApps = new ArrayList<>();
       for (String packageName : userApps) {
           // Makes one installer lookup per user package. Every package whose check returns false,
           // including one whose lookup failed, goes into the result.
           if (!isFromPlayStore(context, packageName)) {
               nonStoreApps.add(packageName);
           }
       }
       return nonStoreApps;
   }

   /**
    * 判断指定应用是否来自 Google Play Store 安装.
    */
   private boolean isFromPlayStore(Context context, String packageName) {
       try {
           // Returns true only when an installer is recorded and it equals com.android.vending. A
           // null installer or any exception yields false; one such exception is a lookup for a
           // package that has since been uninstalled.
           String installer = context.getPackageManager().getInstallerPackageName(packageName);
           return installer != null && Preconditions3.areEqual(installer, "com.android.vending");
       } catch (Exception e) {
           return false;
       }
   }

   /*
    * 应用列表回调接口
    * */
   public interface AppListCallback {

      void callbackAppList(List<AppInfo2> apps);
   }
}
