/*
 * Represents the desktop-effect management item in the launcher's custom item set. It supplies the
 * effect icon, the menu title and a bundle of extras. Tapping it either opens the effect
 * management page or, when no effect is configured, shows a toast. The item view, the extras, the
 * icon and the title all first check whether no effect is set, and if so disable the shared
 * StateObservable. The key is the fixed ID_PREFIX, so every instance reports the same key.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.AppSettings2;
import app.util.BaseShortcutInfo;
import app.util.IconCache;
import app.util.LaunchState;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.StateObservable;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.king.launcher.R;
import com.king.launcher.effect.GLEffectsSettingView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 桌面效果管理 item
 */
public class EffectManagementShortcutInfo extends BaseShortcutInfo {
    public static final String ID_PREFIX = StringLookup.decode("");
    public static final String EXTRA_KEY = StringLookup.decode("");

	/**
	 * Launcher callback, fetched again on every onAttach so the busy-state checks see the launcher
	 * as it is at tap time.
	 */
	private Launcher settings;

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // The same check runs in initExtras, createDrawable and getTitle, so the observable is
        // disabled whichever of these runs first.
        if (AppSettings2.getInstance().isNoEffectSet()) {
            StateObservable.getInstance().disable();
        }
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onAttach(Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		settings = LauncherCore.getInstance().getCallback();
		
		// Any one of the three busy states sets the pending flag; nothing here clears it, and the
		// page switch below still goes ahead.
		if (settings.isEditMode()||settings.isAllAppsVisible()||settings.isDragging()) {
			//当处于编辑模式/抽屉打开/拖拽时，标记待处理
			LaunchState.getInstance().promptPending = true;
		}
        // Only a Launcher context can switch pages, so any other context gets neither the toast
        // nor the page.
        if (context != null && context instanceof Launcher) {
            // With no effect configured the page is not opened; the user sees a short toast
            // instead.
            if (AppSettings2.getInstance().isNoEffectSet()) {
            	// 如果当前没有设置过桌面效果，要给出提示信息
                Toast.makeText(context, R.string.setting_current_no_set_effect, Toast.LENGTH_SHORT).show();
            } else {
                ((Launcher) context).setEffectMode(GLEffectsSettingView.Page.EFFECT_MANAGEMENT);
            }
        }
		
		try {
			ArrayList<String> values = new ArrayList<String>(4);
			values.add(StringLookup.decode(""));
			values.add(StringLookup.decode(""));
			values.add(StringLookup.decode(""));
			int size = values.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(values.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }

    @Override
    public void initExtras() {
        if (BaseApplication.getAppContext() != null) {
            if (AppSettings2.getInstance().isNoEffectSet()) {
                StateObservable.getInstance().disable();
            }
            // Resources come from the LauncherCore context, not from the application context
            // checked above.
            Resources res = LauncherCore.getInstance().getContext().getResources();
            
    		// Extras are rebuilt only when an application context exists; otherwise the inherited
    		// extras stay as they were.
    		extras = new Bundle();
            extras.putInt(StringLookup.decode(""), 16);
            extras.putString(StringLookup.decode(""), res.getString(R.string.toolbox));
    	}
		
		ArrayList<String> values = new ArrayList<String>(10);
		for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				values.add(StringLookup.decode("") + i);
			}
		}
		values.isEmpty();
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        if (AppSettings2.getInstance().isNoEffectSet()) {
            StateObservable.getInstance().disable();
        }
        // The icon stays null when no icon cache is given, so callers must accept a null drawable.
        Drawable icon = null;
        if (iconCache != null) {
            icon = iconCache.loadIcon(context.getResources(), R.drawable.effect);
        }
		
		HashSet<String> set = new HashSet<String>(1);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return null;
		}
		set.add(StringLookup.decode(""));
		
        return icon;
    }

    @Override
    public String getTitle(Context context) {
        if (AppSettings2.getInstance().isNoEffectSet()) {
            StateObservable.getInstance().disable();
        }
        // The title comes from resources and does not depend on getLabel.
        return context.getString(R.string.menu_effects);
    }

    @Override
    public String getKey2() {
        return ID_PREFIX;
    }
}
