package com.king.launcher.customitem;

import app.util.BaseShortcutInfo;
import app.util.IconCache;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * The home screen item that opens the list of all apps.
 */
public class AllAppsShortcutInfo extends BaseShortcutInfo {
    public static final String ID_PREFIX = StringLookup.decode("");

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        Drawable icon = null;
        if (iconCache != null) {
            icon = iconCache.loadIcon(context.getResources(), R.drawable.desktop_all_apps);
        }
        return icon;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.all_apps_title);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getKey2() {
        return ID_PREFIX;
    }
}
