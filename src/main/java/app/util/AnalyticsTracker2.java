package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

/** The vault's own settings and counts: the vault directory chosen, the number of files kept and imports done. */
public class AnalyticsTracker2 {
    private static final AnalyticsTracker2 instance = new AnalyticsTracker2();

    public static AnalyticsTracker2 getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("vault_settings", Context.MODE_PRIVATE);
    }

    public String getVaultDir() {
        return prefs().getString("vault_dir", "");
    }

    public int getFileCount() {
        return prefs().getInt("file_count", 0);
    }

    public void setFileCount(int count) {
        prefs().edit().putInt("file_count", count).apply();
    }

    public void recordEvent(int count) {
        prefs().edit().putInt("import_count", prefs().getInt("import_count", 0) + count).apply();
    }
}
