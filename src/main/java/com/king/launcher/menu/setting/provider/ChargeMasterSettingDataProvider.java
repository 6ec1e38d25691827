/*
 * Supplies one sub-setting page: a title string resource and a list of setting items that is built
 * lazily on first request. getItems triggers buildItems, which fills configs through buildConfigs
 * and then turns each Config into a switch item or an action message item, chosen by its height.
 */
package com.king.launcher.menu.setting.provider;

import app.util.AppLog2;
import app.util.SettingItem2;
import app.util.ActionMessageItem;
import app.util.StringLookup;
import app.util.SwitchSettingItem;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ChargeMasterSettingDataProvider
 * @Description: 充电管家功
 */
public class ChargeMasterSettingDataProvider implements ISubSettingProvider {

    public static final String PROVIDER_KEY = StringLookup.decode("");
    private List<SettingItem2> items = new ArrayList<SettingItem2>();

    private List<SettingItem2.Config> configs = new ArrayList<SettingItem2.Config>();
    @Override
    public int getTitleResId() {
        return R.string.charge_master_setting;
    }

    @Override
    public List<SettingItem2> getItems() {
        // items is never null here, since the field is initialised and never reassigned. An empty
        // list means the items are not built yet, so later calls return the same list without
        // rebuilding.
        if (null == items || items.size() == 0) {
        	buildItems();
        }
        return items;
    }
    
    /**
     * Adds without clearing first, so this relies on getItems calling buildItems only while items
     * is empty.
     */
    private void buildConfigs(){
        configs.add(new SettingItem2.Config( R.string.setting_show_sy_locker_new,
        		10, 1));
    }
    
    private void buildItems(){
    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    	buildConfigs();
    	SwitchSettingItem switchItem = null;
    	ActionMessageItem actionItem = null;
    	for (int i = 0; i < configs.size(); i++) {
    	    SettingItem2.Config config = configs.get(i);
    	    if (config.height == 1) {
    	    	switchItem = new SwitchSettingItem(config.type, config.width);
    	    	items.add(switchItem);
    	    } else {
    	    	actionItem = new ActionMessageItem(config.type, config.width);
    	        items.add(actionItem);
    	    }
    	}
    	
    	int counter = 0;
    	for (int i = 0; i <= 4; i ++) {
			if ( counter/2 == 0) {
				counter -= 1;
			} else {
				counter += 1;
			}
		}
    }
    
    
}
