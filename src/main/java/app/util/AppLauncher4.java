package app.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.sys.launcher.app.BaseApplication;

/**
 * The launcher core as the search pages and their helpers see it (also called AppLauncher4 there):
 * the app context, the launcher's typeface and the switches the search code reads.
 */
public class AppLauncher4 {

    /** Set once the launcher core is up. */
    public static boolean initialized;
    /** Debug output of the search pages. */
    public static boolean debugEnabled;
    /** File log of the search pages. */
    public static boolean searchEnabled;
    /** The desktop search switch is offered. */
    public static boolean supported;

    private static final AppLauncher4 INSTANCE = new AppLauncher4();

    private BackPressHandler shellConfig;
    private ActivityHost homeConfig;

    public static AppLauncher4 getInstance() {
        return INSTANCE;
    }

    /** The name of the process this runs in. */
    public static String getProcessTag() {
        return Application.getProcessName();
    }

    /** The launcher host, set when the launcher core starts with it. */
    public void setShellConfig(BackPressHandler shellConfig) {
        this.shellConfig = shellConfig;
    }

    public BackPressHandler getShellConfig() {
        return shellConfig;
    }

    /** The home screen, set when the launcher core starts with it. */
    public void setHomeConfig(ActivityHost homeConfig) {
        this.homeConfig = homeConfig;
    }

    public ActivityHost getHomeConfig() {
        return homeConfig;
    }

    public Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    /** The typeface of the launcher's text. */
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
