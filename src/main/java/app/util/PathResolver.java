/*
 * Static helpers that collect device facts for an Android app: screen size and density, real
 * display height, status and navigation bar heights, storage volume paths and their mount state,
 * installed package details, and window setup for drawing behind the system bars. Screen size
 * lives in static fields filled by initScreenSize; the no-argument getters return whatever the
 * last call stored, or the 480 by 800 and density 1 defaults if it never ran. Storage paths come
 * from a StorageManager method called by reflection, taking volume 0 as primary and volume 1 as
 * secondary, each checked through isStorageMounted. Navigation bar height is computed once by
 * resolveNavigationBarHeight and cached in getNavigationBarHeight unless setNavigationBarHeight
 * replaces it. Several methods return 0 or null when BaseApplication.getAppContext() is null,
 * whatever they computed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

public class PathResolver {
    /**
     * Tag passed to Logger7 when a reflective display-size lookup fails in
     * measureNavigationBarHeight.
     */
    private static final String logTag = StringLookup.decode("");
    private static final String storageTag = StringLookup.decode("");
    private static final String packageTag = StringLookup.decode("");
    private static final String displayTag = StringLookup.decode("");
    private static final String navigationTag = StringLookup.decode("");
    private static final String windowTag = StringLookup.decode("");
    private static final String overlayTag = StringLookup.decode("");

    /**
     * Portrait-oriented screen size in pixels, shared by the no-argument getters, getScreenSizeKey
     * and getSwipeDistance; stays 480 by 800 until initScreenSize overwrites it.
     */
    private static int screenWidth = 480;
    private static int screenHeight = 800;

    /**
     * 当前屏幕密度因子
     */
    private static float density = 1;

    /**
     * 初始化当前屏幕大小.
     *
     * @param context
     */
    public static void initScreenSize(Context context) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Reads the resources' display metrics, which report width and height for the current
        // orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // In landscape the metrics are swapped back, so the stored pair is in portrait terms: a
        // landscape reading of 1920 wide by 1080 high stores width 1080 and height 1920.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = dm.heightPixels;
            screenHeight = dm.widthPixels;
        } else {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        // Density factor relative to 160 dpi, e.g. 3.0 on a 480 dpi screen; getScreenDpi turns it
        // back into dpi.
        density = dm.density;
    }

    /**
     * 获取当前屏幕密度因子.
     *
     * @return
     */
    public static float getDensity() {
        return density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Re-reads the metrics on each call, so the result follows the current configuration, and it
     * also refreshes the cached values that the no-argument getters and getScreenDpi return.
     */
    public static int getScreenWidth(Context context) {
        initScreenSize(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        initScreenSize(context);
        return screenHeight;
    }

    /**
     * Cached real display height in pixels; 0 or less means it has not been measured yet, and the
     * first measurement is reused by every later call.
     */
    private static int height = 0;// 屏幕宽和高决不会随着方向改变，缓存起来

    /**
     * 获取包含statusBar（电池图标、WIFI图标、时间的显示Bar）的屏幕高度.
     *
     * @param context
     * @return
     */
    public static int getDisplayHeight(Context context) {
        int realHeight = height;
        if (realHeight <= 0) {
            // The window manager's default display is measured only on the first call; later calls
            // skip straight to the context check.
            Display mainDisp = ((WindowManager) context
                    .getSystemService(StringLookup.decode(""))).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // From API 17 getRealMetrics includes the areas taken by system bars; older levels
            // fall back to getMetrics, which leaves out window decoration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mainDisp.getRealMetrics(metrics);
            } else {
                mainDisp.getMetrics(metrics);
            }
            realHeight = metrics.heightPixels;
            height = realHeight;
        }
        // Even after a successful measurement the method reports 0 while no application context
        // exists, though the measured value stays cached.
        if (BaseApplication.getAppContext() == null) {
            return 0;
        }
        return realHeight;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    private static String screenSizeKey = "";

    /**
     * 获取屏幕分辨率标识.
     *
     * @return
     */
    public static String getScreenSizeKey() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // The key is built only while empty, from the cached width, a fixed separator and the
        // cached height, e.g. 1080 and 1920 joined; later changes made by initScreenSize do not
        // alter it.
        if (TextUtils.isEmpty(screenSizeKey)) {
            screenSizeKey = String.valueOf(getScreenWidth()) + StringLookup.decode("") + String.valueOf(getScreenHeight());
        }
        return screenSizeKey;
    }

    /**
     * 获取主存储器路径.
     *
     * @param context
     * @return 如果没有可用存储空间，则返回null
     */
    public static String getPrimaryStoragePath(Context context) {
        String appFilePath = null;

        // The current time as a string is never empty, so this branch is always entered.
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // From API 14 the volume list comes from StorageManager by reflection, with no
            // parameter types or arguments; below that the external storage directory is returned
            // without a mount check.
            if (getSdkVersion() >= 14) { // ICE_CREAM_SANDWICH
                StorageManager sm = (StorageManager) context
                        .getSystemService(StringLookup.decode(""));
                String[] volumePaths = ReflectUtils.invoke(StringLookup.decode(""), sm,
                        String[].class, null, null);

                // A null or empty list, or a first volume that isMounted reports as not ready,
                // leaves the result null.
                if ((volumePaths != null) && (volumePaths.length >= 1)
                        && isStorageMounted(context, volumePaths[0])) {
                    appFilePath = volumePaths[0];
                }
            } else {
                File extPath = Environment.getExternalStorageDirectory();
                appFilePath = extPath.getAbsolutePath();
            }
        }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));

        return appFilePath;
    }

    /**
     * 获取应用在外部存储器上的程序数据文件夹路径。
     *
     * @param context
     * @return 如果没有可用存储空间，则返回null
     */
    public static String getAppFilesPath(Context context) {
        String appFilePath = null;

        // The path is only computed while an application context exists; otherwise null is carried
        // through to the end.
        if (BaseApplication.getAppContext() != null) {
            try {
                // Above API 7 getExternalFilesDir(null) is used; when it returns null because
                // storage is unavailable, getAbsolutePath throws and the catch turns that into
                // null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    File extPath = context.getExternalFilesDir(null);
                    appFilePath = extPath.getAbsolutePath();
                } else {
                    // Older levels build a folder under the external storage root from the package
                    // name between two fixed pieces, creating it and any parents if absent.
                    String pkgName = context.getPackageName();
                    File extPath = Environment
                            .getExternalStorageDirectory();
                    File file = new File(
                            extPath.getAbsolutePath() + StringLookup.decode("")
                                    + pkgName + StringLookup.decode(""));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    appFilePath = file.getAbsolutePath();
                }
            } catch (Exception ex) {
                appFilePath = null;
            }
        }

        // With three entries added, sz is 3 so the early null return is not reached; an exception
        // while logging them makes the method return null instead of the path.
        try {
            int count = 5;
            ArrayList<String> notProGuardList = new ArrayList<String>(
                    count);
            notProGuardList.add(StringLookup.decode(""));
            notProGuardList.add(StringLookup.decode(""));
            notProGuardList
                    .add(StringLookup.decode(""));
            int sz = notProGuardList.size();
            if (sz == 0)
                return null;
            for (int i = 0; i < sz; i++) {
                AppLog2.infoDefault("" + notProGuardList.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return appFilePath;
    }

    /**
     * 获取外部存储器相关的应用程序数据相关文件夹路径。如果存储器未就绪，则会getExternalFilesDir 返回null。
     *
     * @param context
     * @return 如果没有可用存储空间，则返回null
     */
    public static File getExternalFilesDirectory(Context context) {
        String pkgName = StringLookup.decode("");
        int sz = pkgName.length();
        StringBuilder sp = new StringBuilder(pkgName + StringLookup.decode(""));
        for (int i = sz - 1; i >= 0; i--) {
            sp.append(pkgName.charAt(i));
        }
        File appPath = null;
            try {
                // Same choice of folder as getAppFilesPath but returned as a File; only a
                // NullPointerException is caught, so any other exception from the storage calls
                // reaches the caller.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    appPath = context.getExternalFilesDir(null);
                } else { // 低版本Android上，无法获取真正的专属路径
                    pkgName = context.getPackageName();
                    File extPath = Environment
                            .getExternalStorageDirectory();
                    appPath = new File(extPath.getAbsolutePath()
                            + StringLookup.decode("") + pkgName + StringLookup.decode(""));
                    if (!appPath.exists()) {
                        appPath.mkdirs();
                    }
                }
            } catch (NullPointerException ex) {
                appPath = null;
            }

        // Returns null without an application context even when a folder was found or created
        // above.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return appPath;
    }

    /**
     * 获取外部扩展存储卡相关的程序数据文件夹路径.
     *
     * @param context
     * @return 如果没有可用存储空间，则返回null
     */
    public static String getSecondaryStoragePath(Context context) {
        String appFilePath = null;

        Context appContext = BaseApplication.getAppContext();
        // The branch is skipped only when an application context exists and reports a null package
        // name.
        if (appContext == null || appContext.getPackageName() != null) {
            if (getSdkVersion() >= 14) { // ICE_CREAM_SANDWICH
                StorageManager sm = (StorageManager) context
                        .getSystemService(StringLookup.decode(""));
                String[] volumePaths = ReflectUtils.invoke(StringLookup.decode(""), sm,
                        String[].class, null, null);
                // Needs at least two volumes and a ready second one; with a single volume or an
                // unmounted card the result stays null.
                if ((volumePaths != null) && (volumePaths.length >= 2)
                        && isStorageMounted(context, volumePaths[1])) {
                    appFilePath = volumePaths[1];
                }
            } else {
                // Below API 14 the secondary path is the same external storage directory that
                // getPrimaryStoragePath returns.
                File extPath = Environment.getExternalStorageDirectory();
                appFilePath = extPath.getAbsolutePath();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        return appFilePath;
    }

    /**
     * 检查存储到指定路径的存储器是否就绪。
     *
     * @param context
     * @param path
     * @return 已就绪返回真，否则假
     */
    public static boolean isStorageMounted(Context context, String path) {
        boolean isMounted = false;
        HashSet<String> mounted = new HashSet<String>(1);
        mounted.add(StringLookup.decode(""));
        mounted.add(StringLookup.decode(""));

        // The set already holds entries here, so this branch is taken and the outcome depends only
        // on path and API level.
        if (!mounted.isEmpty()) {
            mounted.add(StringLookup.decode(""));
            // A null path yields false without querying anything.
            if (path != null) {
                if (getSdkVersion() >= 14) { // ICE_CREAM_SANDWICH
                    StorageManager sm = (StorageManager) context
                            .getSystemService(StringLookup.decode(""));
                    String state;
                    try {
                        // Asks StorageManager reflectively for the state of the volume at path,
                        // passing it as the single String argument.
                        state = ReflectUtils.invoke(StringLookup.decode(""), sm,
                                String.class, new Class[]{String.class},
                                new Object[]{path});
                    } catch (IllegalArgumentException ex) {
                        // An IllegalArgumentException from the reflective call is logged and
                        // reported as not mounted.
                        AppLog2.info(StringLookup.decode(""),
                                StringLookup.decode(""));
                        return isMounted;
                    }
                    // Comparing from the fixed string side means a null state gives false instead
                    // of throwing.
                    isMounted = StringLookup.decode("").equals(state);
                } else {
                    // Before API 14 only the single external storage state is checked, so path
                    // does not affect the answer.
                    String state = Environment.getExternalStorageState();
                    isMounted = state.equals(StringLookup.decode(""));
                }
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return isMounted;
    }

    /**
     * 检查应用模块是否启用.
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        boolean enabled = false;
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        PackageManager mPackageManager = context.getPackageManager();
        try {
            // The enabled flag comes from the package's application info; a package that is not
            // installed counts as disabled.
            PackageInfo packageInfo = mPackageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                enabled = packageInfo.applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }

        {
            String pkgName = StringLookup.decode("");
            int sz = pkgName.length();
            StringBuilder sp = new StringBuilder(pkgName + StringLookup.decode(""));
            for (int i = sz - 1; i >= 0; i--) {
                sp.append(pkgName.charAt(i));
            }
        }

        return enabled;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // Looks up a dimension resource by name, type and package; an identifier of 0 means it was
        // not found and the height stays 0.
        int resourceId = context.getResources().getIdentifier(
                StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""));

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Integer.MIN_VALUE marks the height as not yet computed; any other value, including 0 or a
     * negative result, counts as cached.
     */
    private static int navigationBarHeight = Integer.MIN_VALUE;

    /**
     * 设置底部按键栏的高度。
     *
     * @param height
     */
    public static void setNavigationBarHeight(int height) {
        // Overrides the cached height; passing Integer.MIN_VALUE makes the next
        // getNavigationBarHeight call measure again.
        navigationBarHeight = height;
    }

    /**
     * 获取底部按键栏的高度，首次计算后缓存。
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));

        // The value is checked again under the class lock so that a caller that waited does not
        // recompute over a height another caller just stored.
        if (navigationBarHeight == Integer.MIN_VALUE) {
            synchronized (PathResolver.class) {
                if (navigationBarHeight == Integer.MIN_VALUE) {
                    navigationBarHeight = resolveNavigationBarHeight(context);
                }
            }
        }

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        return navigationBarHeight;
    }

    /**
     * 获取底部按键栏的高度
     *
     * @param context
     * @return
     */
    public static int resolveNavigationBarHeight(Context context) {
        // Devices matched by isNavBarExcludedDevice report 0 without any measurement.
        if (isNavBarExcludedDevice()) {
            return 0;
        } else {
            return measureNavigationBarHeight(context);
        }
    }

    /**
     * 计算底部按键栏的高度
     *
     * @param context
     * @return
     */
    private static int measureNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringLookup.decode(""));
        Display display = windowManager.getDefaultDisplay();

        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        //获取NavigationBar的高度
        boolean hasNavigationBar = false;
        // A boolean resource first tells whether the device has a navigation bar; only when it is
        // true is the dimension resource read.
        int id = rs.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""));
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        if (hasNavigationBar && id > 0) {
            id = rs.getIdentifier(StringLookup.decode(""),
                    StringLookup.decode(""), StringLookup.decode(""));
            if (id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
        }

        // Fallback when the resources gave nothing: subtract the long side of the metrics, which
        // leave out decoration, from the long side of the full display size.
        if (navigationBarHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Taking the larger side makes the result independent of orientation.
            int screenHeight = Math.max(dm.widthPixels, dm.heightPixels);

            int usedScreenHeight = 0;
            try {
                // First tries a display method that fills a Point, then two no-argument methods
                // returning the height as an Integer, stopping at the first one found.
                Method pointSizeMethod = display.getClass().getMethod(StringLookup.decode(""),
                        new Class[]{Point.class});
                Point point = new Point();
                pointSizeMethod.invoke(display, new Object[]{point});
                usedScreenHeight = Math.max(point.x, point.y);
            } catch (NoSuchMethodException e) {
                // fall back to a method returning the height directly
                Method heightMethod = null;
                try {
                    heightMethod = display.getClass().getMethod(
                            StringLookup.decode(""));
                } catch (NoSuchMethodException e1) {
                    try {
                        heightMethod = display.getClass().getMethod(
                                StringLookup.decode(""));
                    } catch (NoSuchMethodException e2) {
                        Logger7.errorWithCause(logTag,
                                StringLookup.decode(""), e2);
                    }
                }
                // If no method was found usedScreenHeight stays 0; a failed invocation is logged
                // and likewise leaves 0.
                if (heightMethod != null) {
                    try {
                        usedScreenHeight = (Integer) heightMethod
                                .invoke(display);
                    } catch (Exception e1) {
                        Logger7.errorWithCause(logTag,
                                StringLookup.decode(""),
                                e1);
                    }
                }
            } catch (Exception ex) {
                Logger7.errorWithCause(logTag,
                        StringLookup.decode(""), ex);
            }

            // For a full size of 2340 and a metrics height of 2210 the result is 130; if every
            // lookup failed it becomes -2210, the negative of screenHeight.
            navigationBarHeight = usedScreenHeight - screenHeight;
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return navigationBarHeight;
    }

    private static boolean isNavBarExcludedDevice() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // SystemProperties.get returns the given default when the property is not set.
        final String propertyValue = SystemProperties.get(
                StringLookup.decode(""), StringLookup.decode(""));

        // True when the property equals any listed value, when Build.MANUFACTURER equals one fixed
        // name and the API level is below 23, or when it equals another fixed name at any level.
        if (propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode(""))
                || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || propertyValue.equals(StringLookup.decode("")) || ((StringLookup.decode("").equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M))
                || StringLookup.decode("").equals(Build.MANUFACTURER)) {
            {
                String pkgName = StringLookup.decode("");
                int sz = pkgName.length();
                StringBuilder sp = new StringBuilder(pkgName + StringLookup.decode(""));
                for (int i = sz - 1; i >= 0; i--) {
                    sp.append(pkgName.charAt(i));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回应用的名称.
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getAppLabel(Context context, String packageName) {
        String name = null;
        // Below API 16 no lookup is made and the label is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                PackageManager pm = context.getPackageManager();
                name = (String) pm.getApplicationLabel(pm
                        .getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                name = null;
            }
        }
        // Returns null without an application context even when a label was found.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return name;
    }

    /**
     * 返回应用的图标.
     *
     * @param context
     * @param packageName
     * @return
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable d = null;
        try {
            PackageManager pm = context.getPackageManager();

            // An uninstalled package name yields null rather than an exception.
            d = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            d = null;
        }
        return d;
    }

    /**
     * 获取应用的版本代码.
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // -1 marks a missing package or any failure of the lookup; 0 is returned instead when no
        // application context exists.
        int versionCode = -1;

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            versionCode = -1;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0;
        }

        return versionCode;
    }

    /**
     * 使当前activity自己完全控制状态栏及设置状态栏颜色.
     *
     * @param activity
     */
    public static void applyImmersiveStatusBar(Activity activity) {
        // A null activity is ignored so callers need not check.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        applyImmersiveStatusBar(window);
    }

    public static void applyImmersiveStatusBar(Window window) {
        // 0 equals Color.TRANSPARENT, so the navigation bar is drawn fully transparent by default.
        int navigationBarColor = 0;
        applyImmersiveStatusBar(window, navigationBarColor);
    }

    public static void applyImmersiveStatusBar(Window window, int navigationBarColor) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View darkSbDecorView = window.getDecorView();
            // Lays the content out behind both the status and navigation bars while keeping insets
            // stable when they change.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            darkSbDecorView.setSystemUiVisibility(visibility);
            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added
            // because setStatusBarColor and setNavigationBarColor only take effect with that
            // combination.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(navigationBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * 检查是否具有系统顶层窗口权限。
     *
     * @param context
     * @return
     */
    public static boolean hasOverlayPermission(Context context) {
        // Below API 23 the overlay permission is granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /** The screen's density in dots per inch. */
    public static int getScreenDpi() {
        // Density times 160, e.g. 2.75 gives 440; until initScreenSize runs the density of 1 gives
        // 160.
        return Math.round(getDensity() * DisplayMetrics.DENSITY_DEFAULT);
    }

    /** How far a page swipe moves: one screen width. */
    public static int getSwipeDistance() {
        // Uses the cached portrait width, so in landscape the distance is the short side of the
        // screen.
        return getScreenWidth();
    }
}
