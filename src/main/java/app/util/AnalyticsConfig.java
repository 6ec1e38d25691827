package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

/** Whether the user has opened the desktop settings from the switch panel (its red dot shows until then). */
public class AnalyticsConfig {
    private static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

    public static AnalyticsConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("switch_panel", Context.MODE_PRIVATE);
    }

    public boolean checkIsOpenAnalytic() {
        return prefs().getBoolean("desktop_settings_opened", false);
    }

    public void setOpenAnalytic(boolean opened) {
        prefs().edit().putBoolean("desktop_settings_opened", opened).apply();
    }
}
