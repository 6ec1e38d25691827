package com.king.launcher.menu.setting.provider;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.KSwitchLinearView;

import app.util.ConfigSwitcher;
import app.util.PrefItemView2;
import app.util.SettingItem2;
import app.util.SettingsViewHolder;
import app.util.SubSettingActivity2;

/**
 * The performance row of the other settings: one switch; a toggle goes to the screen's SubHandler,
 * which turns ConfigSwitcher on or off.
 */
public class PerformanceDataProvider extends SettingItem2 {

    public enum PerformanceClickType {
        TOGGLE
    }

    private SettingsViewHolder holder;
    private SubSettingActivity2.SubHandler subHandler;
    private PerformanceClickType clickType;
    private Object value;

    public PerformanceDataProvider(int type) {
        viewType = 1;
        layoutId = type;
    }

    public PerformanceClickType getClickType() {
        return clickType;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public View createView(SubSettingActivity2.SubHandler handler, LayoutInflater inflater, ViewGroup parent, View convertView) {
        subHandler = handler;
        holder = new SettingsViewHolder();
        View view = inflater.inflate(R.layout.item_sub_setting_switch, parent, false);
        holder.switchView = (KSwitchLinearView) view.findViewById(R.id.switch_view);
        holder.separator = view.findViewById(R.id.switch_separator);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(SubSettingActivity2.SubHandler handler, View view) {
        subHandler = handler;
        holder = (SettingsViewHolder) view.getTag();
    }

    @Override
    public void refresh() {
        holder.switchView.setChecked(ConfigSwitcher.getInstance().isReady());
        holder.switchView.setOnKViewChangeListener(new KSwitchLinearView.OnViewChangeListener() {
            @Override
            public void onViewChanged(PrefItemView2 view, Object state, boolean[] states) {
                clickType = PerformanceClickType.TOGGLE;
                value = state;
                if (subHandler != null) {
                    Message msg = Message.obtain();
                    msg.obj = PerformanceDataProvider.this;
                    subHandler.sendMessage(msg);
                }
            }
        });
    }
}
