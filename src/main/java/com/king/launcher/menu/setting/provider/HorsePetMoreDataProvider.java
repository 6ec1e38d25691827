/*
 * Supplies the sub-setting page titled by my_horse_pet, whose items are built lazily on the first
 * getItems call that finds the list empty. buildConfigs fills configs only when an application
 * context exists. buildItems then maps each Config to a switch item (height 1) or an action
 * message item (height 0).
 */
package com.king.launcher.menu.setting.provider;

import app.util.AppLog2;
import app.util.SettingItem2;
import app.util.ActionMessageItem;
import app.util.StringLookup;
import app.util.SwitchSettingItem;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: HorsePetMoreDataProvider
 * @Description: 桌面宠物的更多选项
 */
public class HorsePetMoreDataProvider implements ISubSettingProvider {

	public static final String PROVIDER_KEY = StringLookup.decode("");
	
	private List<SettingItem2> items = new ArrayList<SettingItem2>();

	private List<SettingItem2.Config> configs = new ArrayList<SettingItem2.Config>();

	@Override
	public int getTitleResId() {
		return R.string.my_horse_pet;
	}

	@Override
	public List<SettingItem2> getItems() {
		if (null == items || items.size() == 0) {
			buildItems();
		}
		return items;
	}

	private void buildConfigs() {
		// With no context, configs is left as it was. On a first call buildItems then finds it
		// empty and ends with no items, so a later getItems call retries.
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
		}else {
			if (null != configs && configs.size() > 0) {
				configs.clear();
			}
			/**
			 * 喂食tip显示
			 */
			configs.add(
					new SettingItem2.Config(R.string.horse_pet_feeding_tip, 
							1000, 1));
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
		}
	}

	private void buildItems() {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		
			// Runs even when buildConfigs added nothing, in which case the loop below does no
			// work.
			buildConfigs();
			SwitchSettingItem switchItem = null;
			ActionMessageItem actionItem = null;
			for (int i = 0; i < configs.size(); i++) {
				SettingItem2.Config config = configs.get(i);
				// Configs with a height other than 1 or 0 produce no item.
				if (config.height == 1) {
					switchItem = new SwitchSettingItem(config.type, config.width);
					items.add(switchItem);
				}  else if(config.height == 0){
					actionItem = new ActionMessageItem(config.type, config.width, config.visible, false);
					items.add(actionItem);
				}
			}
		
		
		String pName = StringLookup.decode("");
		if(TextUtils.isEmpty(pName)
				&&TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
			
		}
	}
}
