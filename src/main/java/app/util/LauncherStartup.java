/*
 * Chooses and shows a guide that helps the user make this app the default launcher, picking the
 * guide from DeviceChecker2 results, the SDK level and a config value. showView is the main entry:
 * it tries each branch in order and ends in a toast plus launch attempt, a delayed guide activity,
 * or a guide view handed to GuideManager. showConfiguredOverlay may replace the caller's anchor
 * view, so it writes into the shared ViewConfig. initOverlay separately shows an overlay view, and
 * the public helpers report overlay-window mode, own-package checks and device compatibility.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Android系统启动器设置向导辅助工具类
 * 用于适配不同版本Android系统的默认启动器设置引导
 */
public class LauncherStartup {

    private static final String logTag = StringDecoder.decode("");

    /**
     * isLollipop also requires a vendor device, so on a vendor device with the config enabled this
     * is true for every SDK except 21.
     */
    private static boolean isLegacyLayoutNeeded() {
        return isConfigEnabled() && DeviceChecker2.isVendorDevice() && !isLollipop();
    }

    /**
     * Branch order decides the guide: platform support is checked first, so a supported platform
     * always gets the toast path even when the legacy or SDK 21 conditions also hold.
     */
    public static void showView(Application application, ViewConfig viewConfig, int flags) {
        setup: {
            try {
                List<String> names = new ArrayList<>(9);
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                int size = names.size();
                if (size == 0) {
                    break setup;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.log(new StringBuffer().append("").append(names.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break setup;
            }

            if (DeviceChecker2.isPlatformSupported()) {
                setupPlatform(application, flags);
            } else if (isLegacyLayoutNeeded()) {
                // Inside the legacy branch, only SDK 16 to 19 takes the delayed guide activity
                // path; other levels get the configured overlay.
                if (DeviceChecker2.isVendorDevice() && Build.VERSION.SDK_INT < 20 && Build.VERSION.SDK_INT > 15) {
                    postOverlay(application, flags);
                } else {
                    showConfiguredOverlay(application, viewConfig, flags);
                }
            } else if (isLollipop()) {
                // The pinned flag picks DefaultGuideTextView, otherwise DefaultLauncherGuideView,
                // and GuideManager is given fixed display values instead of those in viewConfig.
                FrameLayout guideView = viewConfig.pinned
                        ? new DefaultGuideTextView(application)
                        : new DefaultLauncherGuideView(application);
                GuideManager.getInstance(application).show(guideView, 0, 700L, 3000L, flags);
            } else {
                showConfiguredOverlay(application, viewConfig, flags);
            }
        }

        // Runs after the labeled block whether or not it was left early, adding three entries for
        // i = 0, 2 and 4.
        List<String> tmp = new ArrayList<>(6);
        for (int i = 0; i < 6; i += 2) {
            tmp.add(StringDecoder.decode("") + i);
        }
        tmp.isEmpty();
    }

    /**
     * The toast length is 2 on large screens and 1 otherwise, after which a launch is attempted
     * with the value 1.
     */
    private static void setupPlatform(final Application application, final int flags) {
        boolean isLarge = DeviceChecker2.isLargeScreen();
        int toastLength = isLarge ? 2 : 1;
        DefaultGuideToast.show(application, toastLength);
        GuideManager.tryLaunchAny(application, 1);
    }

    /**
     * True only on a vendor device running exactly SDK 21.
     */
    private static boolean isLollipop() {
        return DeviceChecker2.isVendorDevice() && Build.VERSION.SDK_INT == 21;
    }

    /**
     * The launch attempt and the delayed start both need a non-null app context; the debug log
     * runs either way.
     */
    private static void postOverlay(final Application application, final int flags) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            GuideManager.tryLaunchAny(application, flags);
            // The guide activity starts 500 ms after the launch attempt, on the main thread, with
            // the same flags.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SetDefaultGuideActivity.start(application, flags);
                }
            }, 500L);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static void showConfiguredOverlay(Application application, ViewConfig viewConfig, int flags) {
        overlay: {
            try {
                List<String> names = new ArrayList<>(5);
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                int size = names.size();
                if (size == 0) {
                    break overlay;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.log(new StringBuffer().append("").append(names.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break overlay;
            }

            // Only when currentValue equals ViewConfig.defaultScale is anchorView replaced; in
            // every other case the anchor view the caller set is shown as is. The replacement
            // stays in the passed ViewConfig for later calls.
            if (viewConfig.currentValue == ViewConfig.defaultScale) {
                String defaultPackage = EnvironmentChecker.getDefaultLauncherPackage(application);
                Logger7.track(logTag, StringDecoder.decode("") + defaultPackage);
                // If the current default launcher is this app's own package, the text view is
                // used; otherwise the launcher guide view is used.
                viewConfig.anchorView = isOwnPackage(defaultPackage, application)
                        ? new DefaultGuideTextView(application)
                        : new DefaultLauncherGuideView(application);
            }
            GuideManager.getInstance(application).show(viewConfig.anchorView, viewConfig.gravity, viewConfig.offsetY, viewConfig.offsetX, flags);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 检查默认启动器包名是否为自己的包名
     */
    public static boolean isOwnPackage(String pkg, Context context) {
        // An empty or null package gives false before equals is reached.
        return !TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName());
    }

    /**
     * 检查配置是否已启用（配置值为1时启用）
     */
    private static boolean isConfigEnabled() {
        // Any value other than 1 disables the config.
        return ConfigReader.readInt(9, StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }

    /**
     * 创建引导界面布局
     * 根据当前启动器类型返回不同的布局
     */
    private static View createLayout(Context context) {
        // Makes the same choice as in showConfiguredOverlay, but asks EnvironmentChecker directly
        // whether this app is the default launcher.
        if (EnvironmentChecker.isDefaultLauncher(context)) {
            return new DefaultGuideTextView(context);
        }
        return new DefaultLauncherGuideView(context);
    }

    /**
     * 判断是否需要使用窗口模式显示引导
     * Android 7.1以上且没有浮窗权限时返回true
     */
    public static boolean shouldUseWindowMode() {
        // SDK above 24 means 25 and up; both a missing overlay permission and that SDK level are
        // needed.
        return (!PathResolver.hasOverlayPermission(LauncherApplication.getInstance()) && Build.VERSION.SDK_INT > 24);
    }

    /**
     * 判断是否为兼容设备
     * 特定设备，或较低系统版本下满足密度或机型条件的设备
     */
    public static boolean isCompatibleDevice() {
        // Any one of three cases is enough: a special device on any SDK, SDK below 21 with density
        // at least 1.4, or SDK below 20 on a device that isOldAndroid reports.
        return DeviceChecker2.isSpecialDevice()
                || (Build.VERSION.SDK_INT < 21 && DeviceChecker2.isDensityAtLeast(1.4f))
                || (Build.VERSION.SDK_INT < 20 && DeviceChecker2.isOldAndroid());
    }

    static void initOverlay(Application application) {
        Context context = BaseApplication.getAppContext();
        // The overlay is skipped only when an app context exists but reports a null package name.
        if (context == null || context.getPackageName() != null) {
            // Modern devices on SDK 21 or higher get the two-step view; all others get the layout
            // from createLayout.
            View overlayView = DeviceChecker2.isModernDevice() && Build.VERSION.SDK_INT >= 21
                    ? new TwoStepGuideView(application)
                    : createLayout(application);
            GuideManager.getInstance(application).showOverlay(overlayView, 100, 3000);
        }

        Set<String> tempSet = new HashSet<>();
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        tempSet.add(StringDecoder.decode(""));
        if (!tempSet.isEmpty()) {
            tempSet.add(StringDecoder.decode(""));
        }
    }
}
