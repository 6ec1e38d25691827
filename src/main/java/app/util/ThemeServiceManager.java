package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

/** What the theme store may offer this user and device. */
public class ThemeServiceManager {

    private static final ThemeServiceManager instance = new ThemeServiceManager();

    public static ThemeServiceManager getInstance() {
        return instance;
    }

    /** True for subscribers: every theme opens directly and the store shows no ads. */
    public boolean canUseTheme() {
        return AdSupportChecker.isSubscribed();
    }

    /** The screen density (dpi) that theme previews are decoded for. */
    public int getDensity() {
        Context context = BaseApplication.getAppContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }
}
