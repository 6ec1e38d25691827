package app.util;

import android.content.Context;

import java.util.List;

/**
 * Loads the icons of the apps into the icon cache ahead of the search list.
 */
public class ShortcutCache {

    public static void init(Context context) {
        IconCache iconCache = LauncherCore.getInstance().getIconCache();
        List<AppInfo3> apps = AppInfoHelper.getShortcuts();
        if (iconCache == null || apps == null) {
            return;
        }
        for (AppInfo3 app : apps) {
            if (app.intent != null) {
                iconCache.getIconForIntent(app.intent);
            }
        }
    }
}
