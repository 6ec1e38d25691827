/*
 * A shortcut item with fixed key, label and title strings. It takes its icon from the live
 * wallpaper drawable through the icon cache and builds its view with the shared createView helper.
 * When attached, it only shows a short toast and launches nothing.
 */
package com.king.launcher.customitem;

import app.util.BaseShortcutInfo;
import app.util.IconCache;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

public class ScreenSaverTestShortcutInfo extends BaseShortcutInfo {

    public static final String SCREEN_SAVER_TEST_KEY = StringDecoder.decode("");

    @Override
    public String getKey2() {
        return SCREEN_SAVER_TEST_KEY;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle(Context context) {
        return StringDecoder.decode("");
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        // With no icon cache there is no fallback load from resources, so the caller gets null
        // instead of an icon.
        return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.diy_live_wallpaper) : null;
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // The item passes itself to createView, so the view is bound to this item's drawable and
        // title.
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onAttach(Context context) {
        // The toast uses the short duration and starts no activity.
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }
}
