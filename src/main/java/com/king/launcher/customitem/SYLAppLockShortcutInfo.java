/*
 * Defines the app lock shortcut, grouped with the toolbox through its extras, which opens the app
 * lock screen when attached. Its icon and title come from resources, and its view is the plain one
 * built by createView with no extra setup.
 */
package com.king.launcher.customitem;

import app.util.LauncherCore;
import app.util.BaseShortcutInfo;
import app.util.AppLockManager;
import app.util.IconCache;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/**
 * 应用锁
 */
public class SYLAppLockShortcutInfo extends BaseShortcutInfo {

    public static String shortcutTag = StringDecoder.decode("");

    @Override
    public String getKey2() {
        return shortcutTag;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.locker_page_other_tile);
    }

    @Override
    public Drawable createDrawable(Context context, IconCache loader) {
        // Without an icon cache the drawable is null.
        return loader != null ? loader.loadIcon(context.getResources(),
                R.drawable.applock_icon)
                : null;
    }

    @Override
    public void initExtras() {
        extras = new Bundle();
        // A fresh Bundle replaces earlier extras and holds 0x10 and the toolbox title under
        // decoded keys, the same pair the message spirit shortcut stores.
        extras.putInt(StringDecoder.decode(""), 0x10);
        final Resources res = LauncherCore.getInstance().getContext().getResources();
        extras.putString(StringDecoder.decode(""),
        		res.getString(R.string.toolbox));
    }


    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }


    @Override
    public GLView inflateView(Context context, IconCache loader,
                              GLViewGroup parent) {
    	return createView(context, loader, parent, this);
    }
    
    @Override
    public void onAttach(Context context) {
        // Every attach launches the app lock with the fixed arguments 0, null and 1 and keeps no
        // state.
        AppLockManager.getInstance().launchAppLock(context
        		, 0, null, 1);
    }

}
