package app.util;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.KSwitchLinearView;

/**
 * The eye-protect row at the foot of a settings list: what the user did on it (the action) and the
 * values that go with it, handed to the screen's SubHandler.
 */
public class SettingFooter extends SettingItem2 {

    public enum Action {
        SWITCH, LEVEL, CHECKBOX, TIP
    }

    private SettingsViewHolder holder;
    private SubSettingActivity2.SubHandler subHandler;
    private Action action;
    private int level;
    private Object switchValue;
    private Object checkedValue;
    private String value;

    public SettingFooter(int type) {
        viewType = 3;
        layoutId = type;
    }

    public Action getAction() {
        return action;
    }

    public int getLevel() {
        return level;
    }

    public Object getSwitchValue() {
        return switchValue;
    }

    public Object getCheckedValue() {
        return checkedValue;
    }

    public int getPosition() {
        return layoutId;
    }

    public void setValue(String value) {
        this.value = value;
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
        holder.switchView.setOnKViewChangeListener(new KSwitchLinearView.OnViewChangeListener() {
            @Override
            public void onViewChanged(PrefItemView2 view, Object state, boolean[] states) {
                action = Action.SWITCH;
                switchValue = state;
                if (subHandler != null) {
                    Message msg = Message.obtain();
                    msg.obj = SettingFooter.this;
                    subHandler.sendMessage(msg);
                }
            }
        });
    }
}
