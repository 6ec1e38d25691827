package com.king.launcher.menu.setting.provider;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.KSwitchLinearView;

import app.util.PrefItemView2;
import app.util.SettingItem2;
import app.util.SettingsStore2;
import app.util.SettingsViewHolder;
import app.util.SubSettingActivity2;

/**
 * The notification row of the display settings: a switch for the notification toolbar and one for
 * alerts. A change goes to the screen's SubHandler with the switch it came from and its value.
 */
public class NotificationSwitchData extends SettingItem2 {

    public enum NotificationClickType {
        TOOLBAR, ALERT
    }

    private SettingsViewHolder holder;
    private SubSettingActivity2.SubHandler subHandler;
    private NotificationClickType clickType;
    private Object value;

    public NotificationSwitchData(int type) {
        viewType = 2;
        layoutId = type;
    }

    public NotificationClickType getClickType() {
        return clickType;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public View createView(SubSettingActivity2.SubHandler handler, LayoutInflater inflater, ViewGroup parent, View convertView) {
        subHandler = handler;
        holder = new SettingsViewHolder();
        View view = inflater.inflate(R.layout.item_sub_setting_notification, parent, false);
        holder.switchView = (KSwitchLinearView) view.findViewById(R.id.switch_view);
        holder.secondSwitchView = (KSwitchLinearView) view.findViewById(R.id.second_switch_view);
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
        holder.switchView.setTitle(R.string.setting_notification_toolbar);
        holder.secondSwitchView.setTitle(R.string.setting_notification_alert);
        holder.switchView.setChecked(SettingsStore2.getInstance().isToolbarEnabled());
        holder.secondSwitchView.setChecked(SettingsStore2.getInstance().isAlertEnabled());
        holder.switchView.setOnKViewChangeListener(new ChangeListener(NotificationClickType.TOOLBAR));
        holder.secondSwitchView.setOnKViewChangeListener(new ChangeListener(NotificationClickType.ALERT));
    }

    private class ChangeListener implements KSwitchLinearView.OnViewChangeListener {
        private final NotificationClickType type;

        ChangeListener(NotificationClickType type) {
            this.type = type;
        }

        @Override
        public void onViewChanged(PrefItemView2 view, Object state, boolean[] states) {
            clickType = type;
            value = state;
            if (subHandler != null) {
                Message msg = Message.obtain();
                msg.obj = NotificationSwitchData.this;
                subHandler.sendMessage(msg);
            }
        }
    }
}
