package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Guide to make this launcher the default home: checks the default home app, opens the system's home
 * chooser (or its default-home settings) and shows guide views over the system screen for a while.
 */
public class GuideManager {

    /** Set while a guide dialog stays up; dialogs that reset it clear it on dismiss. */
    public static boolean dialogDismissed;
    /** How often the home chooser was opened. */
    public static int counter;

    private static GuideManager instance;
    private static boolean guideShowing;
    private static long lastCheckTime;

    private final Application application;
    private final ArrayList<View> views = new ArrayList<>();

    private GuideManager(Application application) {
        this.application = application;
    }

    public static synchronized GuideManager getInstance(Application application) {
        if (instance == null) {
            instance = new GuideManager(application);
        }
        return instance;
    }

    public static boolean isDefaultLauncher(Context context) {
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        return home != null && home.activityInfo != null
                && context.getPackageName().equals(home.activityInfo.packageName);
    }

    /** True when this launcher became the default home after the chooser was opened count times. */
    public static boolean matchesLauncher(Launcher launcher, int count) {
        return count > 0 && isDefaultLauncher(launcher);
    }

    /** Step 1 asks for a home app through the system chooser, later steps open the default-home settings. */
    public static Intent createIntent(int step) {
        Intent intent;
        if (step > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Drops this launcher's remembered default, so the system asks again for a home app. */
    public static void setPreferredLauncher(Context context) {
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
    }

    /** Clears the default (when asked) and tells whether the set-default wizard should start. */
    public static boolean resetDefaultLauncher(Activity activity, boolean clear) {
        if (clear) {
            setPreferredLauncher(activity);
        }
        return !isDefaultLauncher(activity);
    }

    public static void tryLaunchAny(Context context, int step) {
        try {
            context.startActivity(createIntent(step));
        } catch (ActivityNotFoundException e) {
            AppLog2.warnDefault(e.toString());
        }
    }

    /** Opens the home chooser from entry point type unless this launcher already is the default. */
    public static boolean openFlow(Context context, int type) {
        if (isDefaultLauncher(context)) {
            return false;
        }
        try {
            context.startActivity(createIntent(1));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        counter++;
        reportStat(String.valueOf(type), 1, type);
        return true;
    }

    /** Opens the flow from entry point type (again, when retry) and gives the type to report. */
    public static int mapType(Context context, int type, boolean retry) {
        if (retry) {
            openFlow(context, type);
        }
        return type;
    }

    /** Opens the flow from entry point type; true when the home chooser came up. */
    public static boolean showGuide(Activity activity, int type, boolean withDialog) {
        dialogDismissed = withDialog;
        return openFlow(activity, type);
    }

    /** The guide started from activity for type is over: its views go. */
    public static void handleAction(Activity activity, int type) {
        dismissAll();
    }

    public static void handleSpecialCode(int type) {
        reportStat(String.valueOf(type), 3, type);
    }

    /** Entry point 6 is counted apart. */
    public static void handleCode6(int type) {
        if (type == 6) {
            reportStat(String.valueOf(type), 6, type);
        }
    }

    public static void recordLastCheck() {
        lastCheckTime = System.currentTimeMillis();
    }

    public static void reportDialogResult(int type, boolean shown, String key, int level) {
        EventReporter4.getInstance().logEvent(false, key, String.valueOf(type), String.valueOf(shown),
                String.valueOf(level), String.valueOf(lastCheckTime));
    }

    public static void reportStat(String key, int action, int type) {
        EventReporter4.getInstance().logEvent(false, key, String.valueOf(action), String.valueOf(type));
    }

    public static void setEnabledFlag(boolean showing) {
        guideShowing = showing;
    }

    /** The guide views go once this launcher is the default home. */
    public static void refresh() {
        Context context = BaseApplication.getAppContext();
        if (context != null && isDefaultLauncher(context)) {
            dismissAll();
        }
    }

    public static boolean isEnglish() {
        return TextUtils.equals(Locale.ENGLISH.getLanguage(), Locale.getDefault().getLanguage());
    }

    public static void dismissAll() {
        GuideManager manager = instance;
        if (manager != null) {
            ThreadManager.post(0, manager::removeViews);
        }
    }

    /** A guide (view or screen) is up over the home screen. */
    public boolean isHomeForeground() {
        synchronized (views) {
            return guideShowing || !views.isEmpty();
        }
    }

    /** Shows view over the system screen at gravity after delay ms for duration ms. */
    public void show(View view, int gravity, long delay, long duration, int flags) {
        ThreadManager.postDelayed(0, () -> addView(view, gravity, flags), delay);
        ThreadManager.postDelayed(0, () -> removeView(view), delay + duration);
    }

    public void showOverlay(View view, int delay, int duration) {
        show(view, Gravity.BOTTOM, delay, duration, 0);
    }

    private void addView(View view, int gravity, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | flags, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        try {
            ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            synchronized (views) {
                views.add(view);
            }
        } catch (RuntimeException e) {
            AppLog2.warnDefault(e.toString());
        }
    }

    private void removeView(View view) {
        synchronized (views) {
            if (!views.remove(view)) {
                return;
            }
        }
        try {
            ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        } catch (RuntimeException e) {
            AppLog2.warnDefault(e.toString());
        }
    }

    private void removeViews() {
        ArrayList<View> shown;
        synchronized (views) {
            shown = new ArrayList<>(views);
        }
        for (View view : shown) {
            removeView(view);
        }
    }
}
