package app.util;

import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Icons of installed apps kept in memory by package name; InstalledAppsLoader drops an app's icon here.
 */
public final class IconCache2 {

    private static final Map<String, Drawable> ICONS = new ConcurrentHashMap<>();

    private IconCache2() {
    }

    public static void remove(String packageName) {
        if (packageName != null) {
            ICONS.remove(packageName);
        }
    }
}
