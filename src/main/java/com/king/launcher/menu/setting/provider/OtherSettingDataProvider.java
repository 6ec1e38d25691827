/*
 * Supplies the page titled app_setting_other_settings, building its items once on the first
 * getItems call that finds the list empty. buildItems walks titleIds with typeIds paired by index
 * and skips entries filtered out by lite mode or opt-in. It creates a PerformanceDataProvider for
 * type 16 and a switch item for any other type.
 */
package com.king.launcher.menu.setting.provider;

import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.ConfigGate;
import app.util.SettingItem2;
import app.util.StringLookup;
import app.util.SwitchSettingItem;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 更多设置提供者
 */
public class OtherSettingDataProvider implements ISubSettingProvider {

	public static final String PROVIDER_KEY = StringLookup.decode("");

	private List<SettingItem2> items = new ArrayList<SettingItem2>();
	private int[] titleIds = new int[] { R.string.settings_extra_page,
	};
	private int[] typeIds = new int[] {
	};

	@Override
	public int getTitleResId() {
		return R.string.app_setting_other_settings;
	}

	@Override
	public List<SettingItem2> getItems() {
		if (null == items || items.size() == 0) {
			buildItems();
		}
		return items;
	}

	private void buildItems() {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		boolean isLiteMode = AppConfig4.getInstance().isLiteMode();
		int size = titleIds.length;
		for (int i = 0; i < size; i++) {
			
			// Lite mode drops entries titled setting_show_auto_search or setting_show_more_app,
			// and any entry of type 22.
			if (isLiteMode && ((titleIds[i] == R.string.setting_show_auto_search
					|| titleIds[i] == R.string.setting_show_more_app)
					|| typeIds[i] == 22)) {
				continue;
			}
			
			// A type 23 entry is added only when ConfigGate.isOptedIn() returns true.
			if (typeIds[i] == 23 && !ConfigGate.isOptedIn()) {
				continue;
			}
			if (typeIds[i] == 16) {
				PerformanceDataProvider item = new PerformanceDataProvider(
						typeIds[i]);
				items.add(item);
			} else {
				SwitchSettingItem item = new SwitchSettingItem(titleIds[i],
						typeIds[i]);
				items.add(item);
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}
}
