/*
 * A launcher shortcut item that opens an app-manager screen. The view is built through the shared
 * createView helper, the icon and title come from app resources, and initExtras fills a Bundle
 * describing the item. When the item is triggered, onAttach fetches the launcher callback from
 * LauncherCore, may switch on a runtime feature flag, starts an activity by intent action and then
 * logs. getKey2 returns the static shortcutId that identifies the item.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.IconCache;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.RuntimeFlags;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.HashSet;

public class AppManagerShortcutInfo extends BaseShortcutInfo {
    public static final String shortcutId = StringLookup.decode("");
    /**
     * Set from LauncherCore's callback on each onAttach, so it stays null until the item is first
     * triggered.
     */
    private Launcher manager;

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup parent) {
        return createView(context, cache, parent, this);
    }

    @Override
    public void onAttach(Context context) {
        HashSet<String> pkgSet = new HashSet<>(4);
        pkgSet.add(StringLookup.decode(""));
        pkgSet.add(StringLookup.decode(""));
        if (!pkgSet.isEmpty()) {
            pkgSet.add(StringLookup.decode(""));
            manager = LauncherCore.getInstance().getCallback();
            // The shared RuntimeFlags feature is switched on only when the launcher reports one of
            // its three host roles; it is never cleared here.
            if (manager.isPrimaryHost() || manager.isSecondaryHost() || manager.isTertiaryHost()) {
                RuntimeFlags.getInstance().featureEnabled = true;
            }
            // The intent is resolved by action alone, so startActivity throws
            // ActivityNotFoundException if no installed activity handles that action.
            Intent intent = new Intent(StringLookup.decode(""));
            context.startActivity(intent);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void initExtras() {
        Resources res = LauncherCore.getInstance().getContext().getResources();
        extras = new Bundle();
        extras.putInt(StringLookup.decode(""), 16);
        // The label comes from the LauncherCore context's resources rather than a caller-supplied
        // context, so it follows that context's locale.
        extras.putString(StringLookup.decode(""), res.getString(R.string.toolbox));
    }

    @Override
    public Drawable createDrawable(Context context, IconCache cache) {
        // Without an icon cache nothing is loaded and null is returned, so callers must cope with
        // a missing drawable.
        if (cache != null) {
            return cache.loadIcon(context.getResources(), R.drawable.icon_app_manager);
        }
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.app_manager);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getKey2() {
        return shortcutId;
    }
}
