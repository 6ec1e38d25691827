/*
 * Contract for a sub-setting page: its title string resource and its item list.
 */
package com.king.launcher.menu.setting.provider;

import app.util.SettingItem2;

import java.util.List;

public interface ISubSettingProvider {
    public int getTitleResId();

    public List<SettingItem2> getItems();
}
