package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.menu.setting.KSpinnerLinearView;
import com.king.launcher.menu.setting.KSwitchLinearView;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class WeatherSettingActivity extends CustomActivity implements PrefItemView2.OnItemClickListener, KSwitchLinearView.OnViewChangeListener, KSettingTitle.BackListener{

    private KSwitchLinearView showNotiSwitch;
    private KSwitchLinearView showWidgetSwitch;
    private KSwitchLinearView autoReverseSwitch;
    private LinearLayout autoReverseContainer;
    private View dividerView;
    private KSpinnerLinearView addressSpinner;
    private KSpinnerLinearView tempUnitSpinner;
    private KSettingTitle titleBar;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WeatherSettingActivity.class);
        intent.putExtra(StringLookup.decode(""), type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_weather_setting_activity);
        initViews();
        loadSettings();
        bindListeners();
        Intent intent = getIntent();
        if (intent != null) {
            EventReporter4.getInstance()
                    .logEvent(false, StringLookup.decode(""), StringLookup.decode(""), "" + intent.getIntExtra(StringLookup.decode(""), 0));
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // intentionally empty
        }
    }

    private void initViews() {
        if (BaseApplication.getAppContext() != null) {
            titleBar = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
            titleBar.setTitle(R.string.weather_settings);
            titleBar.setonBackListener(this);
            tempUnitSpinner = (KSpinnerLinearView) findViewById(R.id.weather_setting_temp_unit);
            addressSpinner = (KSpinnerLinearView) findViewById(R.id.weather_setting_weather_address);
            showNotiSwitch = (KSwitchLinearView) findViewById(R.id.weather_setting_show_noti);
            showWidgetSwitch = (KSwitchLinearView) findViewById(R.id.weather_setting_show_widget);
            autoReverseSwitch = (KSwitchLinearView) findViewById(R.id.weather_setting_auto_reverse);
            autoReverseContainer = (LinearLayout) findViewById(R.id.ll_weather_setting_auto_reverse_container);
            dividerView = findViewById(com.king.theme.R.id.bold_divide_2);
            boolean remoteEnable = ConfigReader.getBooleanValue(Integer.valueOf(9), StringLookup.decode(""), StringLookup.decode(""), true);
            if (AlertClockAppWidget.needsUpgrade() && NetworkState2.isConnected() && remoteEnable) {
                autoReverseContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void bindListeners() {
        tempUnitSpinner.setOnKViewClickListener(this);
        addressSpinner.setOnKViewClickListener(this);

        showNotiSwitch.setOnKViewChangeListener(this);
        showWidgetSwitch.setOnKViewChangeListener(this);
        autoReverseSwitch.setOnKViewChangeListener(this);
    }

    private void loadSettings() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            SettingsStore2 manager = SettingsStore2.getInstance();
            boolean enabled = manager.isNotiEnabled();
            showNotiSwitch.setChecked(enabled);
            boolean widgetEnabled = manager.isWidgetEnabled();
            showWidgetSwitch.setChecked(widgetEnabled);
            boolean reverseEnabled = manager.isAutoReverseEnabled();
            autoReverseSwitch.setChecked(reverseEnabled);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onViewChanged(PrefItemView2 view, Object value, boolean[] isTab) {
        handle:
        {
            try {
                ArrayList<String> qdList = new ArrayList<>(4);
                qdList.add(StringLookup.decode(""));
                qdList.add(StringLookup.decode(""));
                qdList.add(StringLookup.decode(""));
                int cw = qdList.size();
                if (cw == 0) {
                    break handle;
                }
                for (int i = 0; i < cw; i++) {
                    String itemLog = "" + qdList.get(i);
                    AppLog2.infoDefault(itemLog);
                }
                if (view == null) {
                    break handle;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break handle;
            }
            SettingsStore2 manager = SettingsStore2.getInstance();
            if (view == showNotiSwitch) {
                boolean isOpen = (boolean) value;
                manager.setNotiEnabled(isOpen);
                if (!isOpen) {
                    stopWeatherUpdates();
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), "" + (isOpen ? 0 : 1), StringLookup.decode(""), StringLookup.decode(""));
            } else if (view == showWidgetSwitch) {
                boolean isOpen = (boolean) value;
                manager.setWidgetEnabled(isOpen);
                if (!isOpen) {
                    resumeWeatherUpdates();
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), "" + (isOpen ? 0 : 1), StringLookup.decode(""), StringLookup.decode(""));
            } else if (view == autoReverseSwitch) {
                boolean isOpen = (boolean) value;
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), isOpen?StringLookup.decode(""):StringLookup.decode(""));
                if (!isOpen) {
                    InternalPushManager.getInstance().cancelCheck();
                }
                if (!isOpen) {
                    AppSettings2.getInstance().setFirstLaunch2(true);
                } else {
                    long elapsed = System.currentTimeMillis() - LaunchPrefs.getTimestamp();
                    if (elapsed > 900_000L) {
                        AppSettings2.getInstance().setFirstLaunch2(true);
                    } else {
                        AppSettings2.getInstance().setFirstLaunch2(false);
                    }
                }
                manager.setAutoReverse(isOpen);
            }
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkgName = ctx.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
    }

    private void stopWeatherUpdates() {
        WeatherNoticeManager.getInstance().cancelNotifications();
    }

    private void resumeWeatherUpdates() {
        WeatherNoticeManager.getInstance().onStart();
    }

    @Override
    public void onClick2(PrefItemView2 view) {
        handle:
        {
            try {
                ArrayList<String> crash = new ArrayList<>(3);
                crash.add(StringLookup.decode(""));
                crash.add(StringLookup.decode(""));
                crash.add(StringLookup.decode(""));
                int cw = crash.size();
                if (cw == 0) {
                    break handle;
                }
                for (int i = 0; i < cw; i++) {
                    String itemLog = "" + crash.get(i);
                    AppLog2.infoDefault(itemLog);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break handle;
            }
            switch (view.getId()) {
                case R.id.weather_setting_temp_unit:
                    Intent intent = new Intent(WeatherSettingActivity.this, TempUnitActivity.class);
                    startActivity(intent);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    break;
                case R.id.weather_setting_weather_address:
                    Intent intentToAddress = new Intent(WeatherSettingActivity.this, WeatherSearchActivity.class);
                    intentToAddress.putExtra(StringLookup.decode(""), StringLookup.decode(""));
                    startActivity(intentToAddress);
                    finish();
                    break;
                default:
                    break;
            }
        }
        String target = StringLookup.decode("");
        int l = target.length();
        StringBuilder builder = new StringBuilder(target + StringLookup.decode(""));
        for (int p = l - 1; p >= 0; p--) {
            char ch = target.charAt(p);
            builder.append(ch);
        }
        builder.toString().isEmpty();
    }

    static native boolean _YqUZE(byte[] bytes);

}
