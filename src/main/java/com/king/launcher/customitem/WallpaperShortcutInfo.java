/*
 * Defines the home-screen shortcut for setting the wallpaper, supplying its view, icon, title and
 * keys to the BaseShortcutInfo framework. Attaching it resets an ad limit, clears a cache, reports
 * a stat and, when the context is the Launcher, opens a page; the view itself comes from the
 * inherited createView with this item passed in.
 */
package com.king.launcher.customitem;

import app.util.AdManager3;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.CacheManager;
import app.util.IconCache;
import com.king.launcher.Launcher;
import app.util.StatsReporter;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

public class WallpaperShortcutInfo extends BaseShortcutInfo {

    public static final String shortcutKey = StringLookup.decode("");
    public static final String analyticsTag = StringLookup.decode("");

    @Override
    public GLView inflateView(Context context, IconCache iconProvider, GLViewGroup container) {
        return createView(context, iconProvider, container, this);
    }

    @Override
    public void onAttach(Context context) {
        // The second test formats the current time, which is never an empty string, so this block
        // runs on every attach whatever the decoded value is.
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            AdManager3.setLimit(2, 1);
            CacheManager.clear();
            StatsReporter.report(2);
            // launchPage is reached only when the context is the Launcher activity; any other
            // context skips it quietly.
            if (context instanceof Launcher) {
                ((Launcher) context).launchPage(StringLookup.decode(""),
                        StringLookup.decode(""));
            }
        }
        Context appContext = BaseApplication.getAppContext();
        // The package-name log is skipped while the application context is not yet available.
        if (appContext != null) {
            AppLog2.info(appContext.getPackageName());
        }
    }

    /**
     * Create shortcut's icon
     */
    @Override
    public Drawable createDrawable(Context context, IconCache iconProvider) {
        // Returns null when there is no icon cache, so callers must accept a missing drawable.
        if (iconProvider != null) {
            return iconProvider.loadIcon(context.getResources(), R.drawable.wallpaper);
        }
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.menu_set_wallpaper);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getKey2() {
        return shortcutKey;
    }
}
