package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

/** Whether the boost result guide is still to be shown (it shows until the first result was seen). */
public final class GuidePrefs {
    private GuidePrefs() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("clean_guide", Context.MODE_PRIVATE);
    }

    public static boolean shouldShowGuide() {
        return prefs().getBoolean("show_guide", true);
    }

    public static void setPrefFlag(boolean show) {
        prefs().edit().putBoolean("show_guide", show).apply();
    }
}
