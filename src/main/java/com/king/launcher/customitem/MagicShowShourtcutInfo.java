/*
 * Defines a removable launcher shortcut for a lottery show item. Its icon, title and view come
 * from app resources and the base class helpers. inflateView marks the shortcut, builds its bubble
 * view through createView, then turns on the ad badge and creates a disabled ResourceConfig for
 * that view. On each attach it reads lock settings from the launcher callback, raises a shared
 * lock flag when any lock is configured, and opens the lucky spin screen when the settings store
 * reports availability.
 */
package com.king.launcher.customitem;

import app.util.LauncherCore;
import app.util.BaseShortcutInfo;
import app.util.SettingsStore2;
import app.util.IconCache;
import com.king.launcher.Launcher;
import app.util.LockStateHolder;
import app.util.AppLog2;
import app.util.LuckySpinActivity;
import app.util.ResourceConfig;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.BubbleTextView;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * 魔术表演图标，自定义图标
 */
public class MagicShowShourtcutInfo extends BaseShortcutInfo {
    
    /**
     * Holds the launcher callback fetched on each onAttach and is null until the first attach.
     */
    private Launcher settingsManager;
    private boolean visible = true;
    private ResourceConfig resourceLoader;
    
    public static final String shortcutTag = StringDecoder.decode("");
    
    /**
     * Being protected, instances can only be created from this package or subclasses; it sets the
     * package name the base class keeps.
     */
    protected MagicShowShourtcutInfo() {
        packageName = StringDecoder.decode("");
    }
    
    @Override
    public String getKey2() {
        return shortcutTag;
    }
    
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.lottery_show);
    }
    
    @Override
    public Drawable createDrawable(Context context, IconCache loader) {
        // Returns null when no icon cache is given, so callers must accept a missing drawable.
        return loader != null ? loader.loadIcon(context.getResources(), 
                R.drawable.ic_turnable_no_ad) : null;
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode("");
    }
    
    @Override
    public GLView inflateView(Context context, IconCache loader,
                              GLViewGroup parent) {
        final HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        final BubbleTextView view;
        if (set.isEmpty()) {
            view = null;
        } else {
            set.add(StringDecoder.decode(""));
            // Marks this shortcut before its view is built; the badge and resource config below
            // are applied through the inherited view field, and only when that field is set.
            markShortcut(this, true);
            view = createView(context, loader, parent, this);
            if (this.view != null) {
                this.view.setAdBadgeVisible(true);
                resourceLoader = new ResourceConfig(this.view.getResources());
                resourceLoader.setEnabled(false);
            }
        }
        
        final HashSet<String> anotherSet = new HashSet<String>(5);
        anotherSet.add(StringDecoder.decode(""));
        anotherSet.add(StringDecoder.decode(""));
        if (anotherSet.isEmpty()) {
    		 return null;
    	}
        anotherSet.add(StringDecoder.decode(""));
        
        return view;
    }
    
    @Override
    public void onAttach(Context context) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        settingsManager = LauncherCore.getInstance().getCallback();
        // Any one of the three lock checks is enough to set the shared flag, and it is never
        // cleared here.
        if (settingsManager.isLockEnabled() || settingsManager.isPatternSet()
                || settingsManager.isGestureSet()) {
            LockStateHolder.getInstance().flag = true;
        }
        // The spin screen opens only when isAvailable(true) returns true; the byte 1 is passed
        // through unchanged.
        if(SettingsStore2.getInstance().isAvailable(true))
            LuckySpinActivity.launch(context 
                    , (byte) 1);
        if (BaseApplication.getAppContext() == null) {
        	AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
