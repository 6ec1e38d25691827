/*
 * Supplies the page titled setting_security_title, building its items once on the first getItems
 * call that finds the list empty. buildConfigs resets configs to a single entry titled
 * intl_applock_private_photos with the setting_privacy_photo drawable, then logs each name in a
 * short list. buildItems maps each Config of height 1 to a switch item, and each Config of height
 * 0 to an action message item that also receives config.extra.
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

public class SecuritySettingDataProvider implements ISubSettingProvider {

	public static final String PROVIDER_KEY = StringLookup.decode("");
	private List<SettingItem2> items = new ArrayList<SettingItem2>();

	private List<SettingItem2.Config> configs = new ArrayList<SettingItem2.Config>();

	@Override
	public int getTitleResId() {
		return R.string.setting_security_title;
	}

	@Override
	public List<SettingItem2> getItems() {
		if (null == items || items.size() == 0) {
			buildItems();
		}
		return items;
	}

	private void buildConfigs() {
	    String str = StringLookup.decode("");
	    int length = str.length();
	    StringBuilder sb = new StringBuilder(new StringBuffer().append(str)
	            .append(StringLookup.decode("")).toString());
        // append the string once more in reverse order
        for (int i = length - 1; i >=0; i--) {
            sb.append(str.charAt(i));
        }
        final String prefix = sb.toString();
			// Clearing before adding keeps a rebuild from duplicating the entry.
			if (null != configs && configs.size() > 0) {
				configs.clear();
			}
			configs.add(new SettingItem2.Config(R.string.intl_applock_private_photos,
					27, 0, 0, R.drawable.setting_privacy_photo));

		// The catch covers only this logging block. The config entry above is already added, so a
		// failure here still leaves buildItems one entry to build.
		try {
			List<String> pkgs = new ArrayList<String>(1);
			pkgs.add(StringLookup.decode(""));
			pkgs.add(StringLookup.decode(""));
			pkgs.add(StringLookup.decode(""));

			int size = pkgs.size();
			if (size == 0) {
				return;
			}

			for (int i = 0; i < size; i++) {
				AppLog2.verboseDefault(new StringBuffer().append("").append(pkgs.get(i))
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildItems() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

		buildConfigs();
		SwitchSettingItem switchItem = null;
		ActionMessageItem actionItem = null;
		for (int i = 0; i < configs.size(); i++) {
			SettingItem2.Config config = configs.get(i);
			// Configs with a height other than 1 or 0 are skipped.
			if (config.height == 1) {
				switchItem = new SwitchSettingItem(config.type, config.width);
				items.add(switchItem);
			} else if (config.height == 0) {
				// Unlike the other providers, this one passes config.extra as a fifth argument.
				actionItem = new ActionMessageItem(config.type, config.width,
						config.visible, false, config.extra);
				items.add(actionItem);
			}
		}

		AppLog2.error(StringLookup.decode(""),
				StringLookup.decode(""));

	}
}
