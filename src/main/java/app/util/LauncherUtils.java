/*
 * Static helpers for a launcher. They delete and read local files, switch a window's full-screen
 * state on devices with on-screen navigation, and report wallpaper, theme and status-bar state.
 * They also build rotation animations, resolve a cache file location, check installed packages,
 * and open an external link carrying location and referrer data. Most methods stand alone and read
 * shared singletons such as LauncherCore, ThemeManager, SettingsStore2 and TorchManager. The only
 * mutable state kept here is the static fullScreen flag and defaultAnimDuration, and no call order
 * is required between the methods.
 */
package app.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class LauncherUtils {
    public static final String TAG = StringLookup.decode("");

    /**
     * Asks the PackageManager for this app's own ApplicationInfo and appends File.separator, so
     * callers can append a file name directly.
     */
    public static String getDataDir(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return info.dataDir + File.separator;
    }

    /**
     * Deletes depth-first, so a directory's children are removed before the directory itself,
     * because File.delete fails on a non-empty directory. The result is true whenever the path
     * existed, even if some delete calls returned false, and false when nothing was at the path.
     */
    public static boolean deleteFile(String dirS) {
        boolean mark = false;
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")) {
            File dir = new File(dirS);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // listFiles returns null on an I/O error, so the guard lets the directory
                    // delete still be attempted.
                    if (files != null) {
                        for (File f : files) {
                            deleteFile(f.getAbsolutePath());
                        }
                    }
                    dir.delete();
                } else {
                    dir.delete();
                }
                mark = true;
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return mark;
    }

    /**
     * Starts false and is only ever set here to true, the first time setFullScreen runs on a
     * device with soft navigation; nothing in this class resets it.
     */
    public static boolean fullScreen = false;// 全屏状态

    @SuppressWarnings("deprecation")
    public static void setFullScreen(final Window window, final boolean fc) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (LauncherCore.hasSoftNavigation()) {// 带导航栏手机
            fullScreen = true;
            MainExecutor.runOnMain(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Before the decor view exists there is nothing to apply flags to, so the
                        // throw jumps to the catch, which logs a warning and leaves the window
                        // unchanged.
                        if (window.peekDecorView() == null) {
                            throw new RuntimeException(StringLookup.decode(""));
                        }
                        // On LOLLIPOP_MR1 and later, an instance field of the LayoutParams object
                        // is written by reflection. Older versions instead add or clear a window
                        // flag whose value is read from a static LayoutParams field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            WindowManager.LayoutParams attrs = window.getAttributes();
                            Class<WindowManager.LayoutParams> cls = (Class<WindowManager.LayoutParams>) attrs.getClass();
                            Field systemUiVisibility = cls.getField(StringLookup.decode(""));
                            if (fc) {
                                int newVis = cls.getField(StringLookup.decode("")).getInt(attrs);
                                systemUiVisibility.setInt(attrs, newVis);
                            } else {
                                int newVis = cls.getField(StringLookup.decode("")).getInt(attrs);
                                systemUiVisibility.setInt(attrs, newVis);
                            }
                            // Re-submitting the modified LayoutParams is what makes the window
                            // apply the new field value.
                            window.setAttributes(attrs);
                        } else {
                            Class<WindowManager.LayoutParams> cls = WindowManager.LayoutParams.class;
                            if (fc) {
                                // getInt(null) works here because the field read is static.
                                int value = cls.getField(StringLookup.decode("")).getInt(null);
                                window.addFlags(value);
                            } else {
                                int value = cls.getField(StringLookup.decode("")).getInt(null);
                                window.clearFlags(value);
                            }
                        }
                    } catch (Exception ex) {
                        Log.w(StringLookup.decode(""), StringLookup.decode(""), ex);
                    }
                }
            });
        }
        // Only logs a warning when no application context exists; the window work above has
        // already been posted.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Reads from a fixed path with a single read call of at most 256 bytes, decodes with the
     * platform default charset, and trims. It returns "" when the file is missing, empty or
     * unreadable.
     */
    public static String readSmallFile() {
        FileInputStream in = null;
        String version = null;
        File file = null;
        String seed = StringLookup.decode("");
        StringBuilder sb = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = seed.length() - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
            version = "";
            file = new File(StringLookup.decode(""));
            try {
                in = new FileInputStream(file);
                byte[] cache = new byte[256];
                // Only what this one read returns is used, so content beyond the first chunk, or
                // beyond 256 bytes, is not read.
                int len = in.read(cache);
                // read returns -1 at end of stream, so an empty file leaves version as "".
                if (len > 0) {
                    version = new String(cache, 0, len).trim();
                }
            } catch (FileNotFoundException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, StringLookup.decode(""));
                }
            } catch (IOException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, StringLookup.decode(""));
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                    }
                }
            }
        // 无实际作用的循环
        int t = 0;
        for (int i = 0; i <= 7; i++) {
            if (t / 2 == 0) {
                t--;
            } else {
                t++;
            }
        }
        return version;
    }

    /**
     * readFileText:(读取文本内容
     *
     * @param path 文本路径
     */
    public static String readFileText(String path) {
        // 无实际作用的循环
        int j = 0;
        for (int i = 0; i <= 2; i++) {
            if (j / 2 == 0) {
                j--;
            } else {
                j++;
            }
        }
        Reader reader = null;
        String content = "";
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    reader = new FileReader(file); // 读取文件
                    char[] buf = new char[1024];
                    int len;
                    StringBuilder sb = new StringBuilder();
                    // Reads 1024-char chunks until read returns -1. For example, a 2500-char file
                    // arrives as 1024, 1024 and 452 chars, then -1 ends the loop.
                    while ((len = reader.read(buf)) >= 0) {
                        sb.append(buf, 0, len);
                    }
                    content = sb.toString();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        HashSet set = new HashSet<>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        // Two elements were just added, so the set is never empty here and content is what the
        // method returns.
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return content;
    }

    /**
     * A non-empty cached value from PreferenceStore3 counts as a wallpaper package being present.
     */
    public static boolean hasWallpaperPackage() {
        String packagePath =
                PreferenceStore3.getInstance().getCachedValue();
        return !TextUtils.isEmpty(packagePath);
    }

    /**
     * The checks run in order: a locked wallpaper forces false before anything else. Next, a
     * cached package is enough for true. Last, the system is asked whether a live wallpaper
     * service is set.
     */
    public static boolean isWallpaperActive() {
        if (TorchManager.isWallpaperLocked()) {
            return false;
        }

        if (hasWallpaperPackage()) {
            return true;
        }
        WallpaperInfo mWallpaperInfo = WallpaperManager.getInstance(LauncherCore.getInstance().getContext()).getWallpaperInfo();
        if (mWallpaperInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Joins the live wallpaper's package and service name with a separator, giving "" when no live
     * wallpaper is set.
     */
    public static String getWallpaperComponent(Context mContext) {
        String mWallpaperServiceComponent = "";
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(mContext);
        WallpaperInfo mWallpaperInfo = mWallpaperManager.getWallpaperInfo();
        if (null != mWallpaperInfo) {
            mWallpaperServiceComponent = mWallpaperInfo.getPackageName() + StringLookup.decode("")
                    + mWallpaperInfo.getServiceName();
        }
        return mWallpaperServiceComponent;
    }

    /**
     * Maps the launch mode values 2, 4, 8 and 16 to their labels, and any other value keeps the
     * default label; the result is null when no application context exists.
     */
    public static String getModeLabel() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        String str = StringLookup.decode("");
        switch (AppLaunchChecker.getMode()) {
            case 2:
                str = StringLookup.decode("");
                break;
            case 4:
                str = StringLookup.decode("");
                break;
            case 8:
                str = StringLookup.decode("");
                break;
            case 16:
                str = StringLookup.decode("");
                break;
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return str;
    }

    /**
     * The loop adds entries for i = 0, 2 and 4, so the list always has three items and the lookup
     * always runs. A found dimension resource (id > 0) gives its pixel size. Otherwise the
     * fallback is 25dp rounded up, for example 38 at density 1.5, from 37.5.
     */
    public static int getStatusBarHeight(Context context) {
        ArrayList resource = new ArrayList();
        for (int i = 0; i < 5; i++) {
            if ((i & 1) == 0)
                resource.add(StringLookup.decode("") + i);
        }
        int statusBarHeight = 0;
        if (!resource.isEmpty()) {
            int resourceId = context.getResources().getIdentifier(StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""));
            if (resourceId > 0) {
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = (int) Math.ceil(25 * context.getResources()
                        .getDisplayMetrics().density);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return statusBarHeight;
    }

    /**
     * applyLowProfile:(特定手机隐藏导航栏) <br/>
     *
     * @param rootView 根视图
     */
    public static void applyLowProfile(View rootView) {
        if (rootView != null) {
            String ManufacturerX = "" + Build.MANUFACTURER;
            String cpuName = "" + Build.HARDWARE;
            // Lower-casing the hardware name makes the contains checks case-insensitive, matching
            // equalsIgnoreCase on the manufacturer.
            cpuName = cpuName.toLowerCase();
            if (ManufacturerX.equalsIgnoreCase(StringLookup.decode("")) &&
                    (cpuName.contains(StringLookup.decode("")) || cpuName.contains(StringLookup.decode("")))
                    ) // 匹配特定厂商与芯片
            {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // 隐藏虚拟导航键
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * removeNewlines:(去除换行符).<br/>
     *
     * @param input 文本内容
     */
    public static String removeNewlines(String input) {
        Pattern p = Pattern.compile("\n");
        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    /**
     * Used when a caller passes a duration of zero or less to createRotateAnimation.
     */
    public static long defaultAnimDuration = 800L;
    /**
     * Builds a 0 to 360 degree spin about the view's centre (0.5 of its own width and height), at
     * constant speed with a linear interpolator. Each repeat restarts at 0 degrees, and the
     * animation runs until the caller cancels it. Passing 0 gives 800 ms per turn.
     */
    public static RotateAnimation createRotateAnimation(long duration) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(duration <= 0 ? defaultAnimDuration : duration);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        HashSet set = new HashSet<>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return rotate;
    }

    /**
     * isUserTheme comes from the current theme's config only when a theme is applied and has a
     * config, and is false otherwise. It is written back only when it differs from the stored
     * value, then applied on every call.
     */
    public static void refreshWallpaperState() {
        boolean isUserTheme = false;
        if (ThemeManager.getInstance().isThemeApplied()) {
            TorchManager torchManager = ThemeManager.getInstance().getCurrentTheme();
            if (torchManager != null && torchManager.getConfig() != null) {
                isUserTheme = torchManager.getConfig().isUserTheme();
            }
        }
        if (SettingsStore2.getInstance().isUserTheme() != isUserTheme) {
            SettingsStore2.getInstance().setUserTheme(isUserTheme);
        }
        SettingsStore2.getInstance().applyUserTheme(isUserTheme);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Shows the toast only when the intent is non-null, carries the boolean extra set to true, and
     * the wallpaper is locked; the null check comes first so getBooleanExtra is never called on
     * null.
     */
    public static void showNoWallpaperToast(Context context, Intent intent) {
        if (null != intent && intent.getBooleanExtra(StringLookup.decode(""), false) &&
                TorchManager.isWallpaperLocked()) {
            Toast.makeText(context,
                    R.string.theme_current_no_set_wallpaper, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calling equalsIgnoreCase on the constant side means a null lookup result yields false rather
     * than throwing.
     */
    public static boolean matchesTarget() {
        String val = ReflectiveStringLookup.lookupOrDefault(
                StringLookup.decode(""),
                StringLookup.decode(""));
        return StringLookup.decode("").equalsIgnoreCase(val) || StringLookup.decode("").equalsIgnoreCase(val);
    }

    /**
     * Compares two constant strings, so the result is fixed for a given pair of decoded values;
     * getCacheFile uses it to choose between two sub-paths.
     */
    public static boolean hasMatchingSetting() {
        String val = StringLookup.decode("");

        boolean matched = false;
        if (!TextUtils.isEmpty(val) && val.equals(StringLookup.decode(""))) {
            matched = true;
        }
        return matched;
    }

    /**
     * Uses setBackground on JELLY_BEAN and later and setBackgroundDrawable before it. Any
     * exception is swallowed, which leaves the view's background as it was.
     */
    public static void setBackgroundCompat(View v, Drawable background) {
        HashSet set = new HashSet<>(3);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    v.setBackground(background);
                } else {
                    //noinspection deprecation
                    v.setBackgroundDrawable(background);
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(System.currentTimeMillis() + "")) {
            return;
        }
    }

    /**
     * launchLinkIntent:(调用外链接). <br/>
     *
     * @param mode  设备页面模式
     */
    public static void launchLinkIntent(int mode) {
        link:
        {
            try {
                ArrayList list = new ArrayList(9);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break link;
                }
                for (int idx = 0; idx < size; idx++) {
                    AppLog2.infoDefault("" + list.get(idx));
                }

            } catch (Exception e) {
                e.printStackTrace();
                break link;
            }
            String linkUrl = StringLookup.decode("") + (1 == mode ? StringLookup.decode("") : (3 == mode ? StringLookup.decode("") : StringLookup.decode("")));
            Intent i = new Intent(StringLookup.decode(""), Uri.parse(linkUrl));
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            LauncherApplication launcherApplication = LauncherApplication.getInstance();
            // -1 marks a coordinate as absent, so a real coordinate equal to -1 is also treated as
            // absent.
            double vAltitude = -1, vLongitude = -1;

            double[] mLoc = LocationTracker.getInstance().getLocation();
            // Only a two-element array is accepted. The second element is appended to the URL
            // before the first one.
            if (null != mLoc && mLoc.length == 2) {
                vAltitude = mLoc[0];
                vLongitude = mLoc[1];

            }
            if (vAltitude != -1 && vLongitude != -1) {
                if (!Double.isNaN(vAltitude) && !Double.isNaN(vLongitude)) {
                    linkUrl += StringLookup.decode("") + vLongitude + StringLookup.decode("") + vAltitude;
                    // Uri is immutable, so after each extension of linkUrl the intent's data is
                    // replaced with a newly parsed Uri.
                    i.setData(Uri.parse(linkUrl));
                }
            }
            // The referrer is appended after any location part, giving the order base, mode
            // suffix, location, referrer.
            String referrer = IntentLauncher3.getReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                linkUrl += StringLookup.decode("") + referrer;
                i.setData(Uri.parse(linkUrl));
            }
            AppLog2.info(TAG, StringLookup.decode("") + linkUrl);
            DefaultAppResolver.startActivitySafely(launcherApplication, i);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns milliseconds since the stored time, or 0 when none is stored (value ≤ 0). For
     * example, stored 1000 and now 61000 give 60000; a stored time later than now gives a negative
     * result.
     */
    public static long getElapsedSinceStart() {
        long expiryTime = AppSettings2.getInstance().getExpiryTime();
        return expiryTime <= 0 ? 0 : (System.currentTimeMillis() - expiryTime);
    }

    /**
     * getCacheFile:(获取缓存文件). <br/>
     *
     * @param getPrivate 是否获取私有缓存目录
     * @param ctx        应用上下文
     */
    public static File getCacheFile(Context ctx, boolean getPrivate) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        File cfile = null;
        if (ctx != null) {
            String basePath = "";
            if (getPrivate) {
                basePath = PathResolver.getAppFilesPath(ctx);    // use external storage private
            }
            if (TextUtils.isEmpty(basePath)) {
                basePath = PathResolver.getPrimaryStoragePath(ctx);  // use primary storage
            }
            if (TextUtils.isEmpty(basePath)) {
                basePath = PathResolver.getSecondaryStoragePath(ctx);    // use secondary storage
            }
            if (!TextUtils.isEmpty(basePath)) {
                basePath = basePath + File.separator;
                String finalPath = hasMatchingSetting() ? basePath + StringLookup.decode("")
                        : basePath + StringLookup.decode("");
                cfile = new File(finalPath);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return cfile;
    }

    /**
     * NameNotFoundException is the package manager's signal that the package is absent, so it maps
     * to false.
     */
    public static boolean isPackageInstalled(String pk) {
        try {
            LauncherApplication.getContext().getPackageManager().getApplicationInfo(pk, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * reverseString:(反转字符). <br/>
     * @param str 字符
     */
    public static String reverseString(String str) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        char[] ch = str.toCharArray();
        for (int i = 0, j = str.length() - 1; i < j; i++, j--) {
            ch[i] ^= ch[j];
            ch[j] ^= ch[i];
            ch[i] ^= ch[j];
        }
        String reverseStr = new String(ch);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return reverseStr;
    }

}
