package com.king.launcher;

import android.content.Context;

import app.util.AdPreferences;
import app.util.ApiConfig;
import app.util.AdManager2;
import app.util.AdSupportChecker;
import app.util.AdsConfig;
import app.util.AppContext;
import app.util.AppContext2;
import app.util.AppContextHolder;
import app.util.AppLockInitializer;
import app.util.AppLockManager;
import app.util.ConfigHolder3;
import app.util.NotificationHub;
import app.util.PrefsStore2;
import app.util.SharedPrefsStore;

import com.king.launcher.customitem.CustomItemLooper;
import com.king.leakcanary.report.SyMemoryLeakWatcher;
import com.sys.launcher.app.BaseApplication;

public class LauncherApplication extends BaseApplication {

    public static LauncherApplication getInstance() {
        return (LauncherApplication) instance;
    }

    public static Context getContext() {
        return instance;
    }

    private static long startTime;

    /** When the application started (SystemClock.elapsedRealtime). */
    public static long getStartTime() {
        return startTime;
    }

    /** The application's user id. */
    public static long getUid() {
        return android.os.Process.myUid();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = android.os.SystemClock.elapsedRealtime();
        // the app server (weather, config, ...) is a stand-in on this machine, named by a setting
        ApiConfig.baseUrl = getString(R.string.app_server_url);
        AppContextHolder.setApplication(this);
        AppContextHolder.setContext(this);
        AppContext.getInstance().setContext(this);
        ConfigHolder3.getInstance().setConfig(new PrefsStore2(this));
        AppContext2.init(this);
        new AppLockInitializer().initialize();
        AppLockManager.getInstance().enableOverlay();
        AdManager2.getInstance().init(this, new AdsConfig.Builder().withApplication(this)
                .withRewardListener(AdSupportChecker::isAdFree)
                .withInterstitialListener(new SharedPrefsStore()).build());
        registerActivityLifecycleCallbacks(new TopActivityTracker());
        NotificationHub.InstanceHolder.instance.start();
        SyMemoryLeakWatcher.setAppContext(this);
        SyMemoryLeakWatcher.getInstance().watchActivities(this);
        CustomItemLooper.getInstance().init();
    }

    private java.lang.ref.WeakReference<android.app.Activity> topActivity;

    /** The activity in front (the one resumed last, while it is not paused), or null. */
    public android.app.Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    private class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(android.app.Activity activity) {
            topActivity = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
            if (getTopActivity() == activity) {
                topActivity = null;
            }
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }

    /** Debug switches, toggled from the About screen's hidden menu. */
    public static boolean debugSwitch;
    public static boolean extraDebugSwitch;

    /** The launcher variant; 6 is the one with the game center (recent games notify their listeners). */
    public static int getLauncherType() {
        return 6;
    }

    /** The running home screen, null when none is open. */
    public static Launcher getLauncher() {
        return Launcher.getInstance();
    }

    /** This build is the full launcher, not the lite one (which leaves out the folder menu's extra entry). */
    public static boolean isLiteVersion() {
        return false;
    }

    /** Apps are sorted into category folders; the simple mode (no sorting) is not this build's. */
    public static boolean isSimpleMode() {
        return false;
    }

    /** True while the user has not bought the paid version (the saved purchase decides). */
    public static boolean isFreeVersion() {
        return !AdPreferences.isPaid();
    }
}
