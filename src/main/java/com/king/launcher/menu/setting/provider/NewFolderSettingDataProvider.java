/*
 * Builds the switch items of a sub-setting page from parallel arrays of title resources and type
 * ids. This happens once, on the first getItems call that finds the list empty. In lite mode,
 * entries whose title is one of two excluded strings are left out.
 */
package com.king.launcher.menu.setting.provider;

import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.SettingItem2;
import app.util.SwitchSettingItem;

import android.content.Context;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能分类
 *
 */
public class NewFolderSettingDataProvider implements ISubSettingProvider {
    public static final String PROVIDER_KEY = StringLookup.decode("");

	private List<SettingItem2> items = new ArrayList<SettingItem2>();
	/**
	 * Paired with typeIds by index. The loop bound is this array's length, so only typeIds[0] is
	 * read. In either mode the one item built is a switch with title
	 * setting_Intelligent_classification and type 7.
	 */
	private int[] titleIds = new int[] {
			R.string.setting_Intelligent_classification,
	};
	private int[] typeIds = new int[] {	 
			7,
			11,
			12,
	};

	@Override
	public int getTitleResId() {
		return R.string.setting_new_folder;
	}

	@Override
	public List<SettingItem2> getItems() {
		if (null == items || items.size() == 0) {
			buildItems();
		}
		return items;
	}

	private void buildItems() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		boolean isLiteMode = AppConfig4.getInstance().isLiteMode();
		int size = titleIds.length;
		for (int i = 0; i < size; i++) {
			if (!isLiteMode ||
					(isLiteMode && titleIds[i] != R.string.setting_show_auto_search && titleIds[i] != R.string.setting_show_more_app)) {
				SwitchSettingItem item = new SwitchSettingItem(titleIds[i],
						typeIds[i]);
				items.add(item);
			}
		}
		
		Context context = BaseApplication.getAppContext();
		if(context == null){
			AppLog2.warnDefault(StringLookup.decode(""));
			return;
		}
	}
}
