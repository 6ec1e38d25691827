/*
 * A launcher shortcut whose title, icon and click behaviour all come from the config held by the
 * CacheManager4 singleton rather than from fixed resources. The constructor seeds the title from
 * that config, and getTitle and createDrawable read it again on each call. onAttach runs the
 * config's click action if one is set. inflateView marks the item before building its view and
 * shows the bubble on the resulting BubbleTextView.
 */
package com.king.launcher.customitem;

import app.util.CacheConfig2;
import app.util.CacheManager4;
import app.util.BaseShortcutInfo;
import app.util.IconCache;
import app.util.LauncherCore;
import app.util.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.king.launcher.BubbleTextView;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

public class BatteryShortcutInfo extends BaseShortcutInfo {
    public static final String shortcutId = StringLookup.decode("");

    public BatteryShortcutInfo() {
        LauncherCore host = LauncherCore.getInstance();
        // The title is read once at construction with the LauncherCore context, so later config
        // changes reach the item only through getTitle.
        title = CacheManager4.getInstance().getConfig().getTitle(host.getContext());
    }

    @Override
    public void onAttach(Context context) {
        CacheConfig2.ClickAction config = CacheManager4.getInstance().getConfig().getClickAction();
        // A null click action means triggering the shortcut does nothing.
        if (config != null) {
            config.perform(context);
        }
    }

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup parent) {
        markShortcut(this, true);
        BubbleTextView iconView = createView(context, cache, parent, this);
        // createView may return null, in which case no bubble is set and null is passed back to
        // the caller.
        if (iconView != null) {
            iconView.setBubbleVisible(true);
        }
        return iconView;
    }

    @Override
    public void initExtras() {
        Resources res = LauncherCore.getInstance().getContext().getResources();
        extras = new Bundle();
        extras.putInt(StringLookup.decode(""), 16);
        extras.putString(StringLookup.decode(""), res.getString(R.string.toolbox));
    }

    @Override
    public Drawable createDrawable(Context context, IconCache cache) {
        // Both parameters are ignored: the icon always comes from the config using the
        // LauncherCore context, and the cache is not consulted.
        return CacheManager4.getInstance().getConfig().getIcon(LauncherCore.getInstance().getContext());
    }

    @Override
    public String getTitle(Context context) {
        return CacheManager4.getInstance().getConfig().getTitle(context);
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public ComponentName getClassComponentName() {
        // Delegates to getComponentName, so the class component is the same as the item's own
        // component.
        return getComponentName();
    }

    @Override
    public String getKey2() {
        return shortcutId;
    }
}
