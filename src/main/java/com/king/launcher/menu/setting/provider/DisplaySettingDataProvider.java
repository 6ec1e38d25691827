/*
 * Builds the display settings page on demand. getItems calls buildItems while items is empty.
 * buildItems needs an application context; it then refills configs through buildConfigs and maps
 * each Config to an item class chosen by its height: 1 is a switch, 0 an action message, 2 a
 * footer, 3 a notification switch, and 4 an action message with its last flag set to true.
 */
package com.king.launcher.menu.setting.provider;

import app.util.AppLog2;
import app.util.EventLogger6;
import app.util.SettingFooter;
import app.util.SettingItem2;
import app.util.ActionMessageItem;
import app.util.StringLookup;
import app.util.SwitchSettingItem;

import android.content.Context;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DisplaySettingDataProvider
 * @Description: 显示设置
 */
public class DisplaySettingDataProvider implements ISubSettingProvider {

	public static final String PROVIDER_KEY = StringLookup.decode("");
	private List<SettingItem2> items = new ArrayList<SettingItem2>();

	private List<SettingItem2.Config> configs = new ArrayList<SettingItem2.Config>();

	@Override
	public int getTitleResId() {
		return R.string.app_display_settings;
	}

	@Override
	public List<SettingItem2> getItems() {
		if (null == items || items.size() == 0) {
			buildItems();
		}
		return items;
	}

	private void buildConfigs() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		// Clearing first means a rebuild does not append the entries twice. A rebuild happens
		// whenever getItems finds items empty.
		if (null != configs && configs.size() > 0) {
			configs.clear();
		}
		
		EventLogger6.logEvent(StringLookup.decode(""), StringLookup.decode(""));

		// 屏幕循环
		configs.add(new SettingItem2.Config(R.string.setting_screen_looping,
				1, 1));
		// dock 栏常驻应用
		configs.add(new SettingItem2.Config(R.string.app_show_third_icon,
				2, 1));
		// dock 显示APP名
		configs.add(new SettingItem2.Config(R.string.setting_show_app_name_on_dock,
				3, 1));
		// 3D 特效
		configs.add(new SettingItem2.Config(R.string.menu_effects,
				18, 0, false));
		// 3D模型
		configs.add(new SettingItem2.Config(R.string.setting_3d_model,
				5, 1));
		// 音效开关
		configs.add(new SettingItem2.Config(R.string.setting_theme_sound_effect,
				6, 1));
		
		// 通知栏开关
		configs.add(new SettingItem2.Config(-1,
				19, 3));
		
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
	}

	private void buildItems() {
		Context context = BaseApplication.getAppContext();
		// Without a context nothing is built and items stays empty, so the next getItems call
		// tries again.
		if (context != null) {
			buildConfigs();
			SwitchSettingItem switchItem = null;
			SettingFooter footerItem = null;
			ActionMessageItem actionItem = null;
			NotificationSwitchData notificationItem = null;
			for (int i = 0; i < configs.size(); i++) {
				SettingItem2.Config config = configs.get(i);
				// A Config whose height matches none of these branches is dropped without creating
				// an item.
				if (config.height == 1) {
					switchItem = new SwitchSettingItem(config.type, config.width);
					items.add(switchItem);
				} else if (config.height == 0) {
					// The false passed here, against the true in the height 4 branch, is the only
					// difference between the two action message kinds.
					actionItem = new ActionMessageItem(config.type, config.width,
							config.visible, false);
					items.add(actionItem);
				} else if (config.height == 2) {
					footerItem = new SettingFooter(config.width);
					items.add(footerItem);
				} else if(config.height == 3){
					notificationItem = new NotificationSwitchData(config.width);
					items.add(notificationItem);
				} else if(config.height == 4){
					ActionMessageItem topBarActionItem = new ActionMessageItem(config.type, config.width,
							config.visible, true);
					items.add(topBarActionItem);
				}
			}
		}
		context = BaseApplication.getAppContext();
		// Re-reads the context after the loop. The warning and early return fire only when it is
		// null, which is also the case in which the loop above was skipped.
		if (context == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return;
		}
	}
}
