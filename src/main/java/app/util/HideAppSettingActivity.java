/*
 * Screen for app-hiding settings: a password on/off switch, a change-password row, and two
 * switches for showing hidden apps in the all-apps list and in search. onCreate takes the shared
 * SettingsStore2 instance, binds the views and registers this activity as their listener, then
 * copies the stored settings into them. Switch changes write back to the settings, make the
 * launcher reload or update search, and log an event. Both enabling and changing the password open
 * GesturePasswordChangeActivity, and the returned password is stored only in onActivityResult,
 * which then turns the switch on.
 */
package app.util;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.menu.setting.KSpinnerLinearView;
import com.king.launcher.menu.setting.KSwitchHideAppLinearView;
import com.king.launcher.menu.setting.KSwitchLinearView;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HideAppSettingActivity extends FixBackPressActivity implements
		PrefItemView2.OnItemClickListener,
		KSwitchHideAppLinearView.ViewChangeListener,
		KSwitchLinearView.OnViewChangeListener, KSettingTitle.BackListener {
	private static final String STATE_ON = StringDecoder.decode(""); //$NON-NLS-1$
	private static final String STATE_OFF = StringDecoder.decode(""); //$NON-NLS-1$
	private static final String KEY_SEARCH_TOGGLE = StringDecoder.decode(""); //$NON-NLS-1$
	@SuppressWarnings("unused")
	private static final String KEY_UNUSED_ONE = StringDecoder.decode(""); //$NON-NLS-1$
	@SuppressWarnings("unused")
	private static final String KEY_UNUSED_TWO = StringDecoder.decode(""); //$NON-NLS-1$
	private KSpinnerLinearView changePasswordView;
	private KSwitchHideAppLinearView enablePasswordSwitch;
	private KSwitchLinearView showInAllAppsSwitch;
	private KSwitchLinearView showInSearchSwitch;
	private SettingsStore2 settings;
	private KSettingTitle titleView;
	private View weakHintView;
	/**
	 * Set in onDestroy so that isDestroyed can answer on platform versions without the framework
	 * method.
	 */
	private boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = SettingsStore2.getInstance();
		setContentView(R.layout.hideapp_setting);
		initViews();
		updateViews();
	}

	native byte Z();

	/**
	 * Must run before updateViews, which dereferences every view field assigned here.
	 */
	private void initViews() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		changePasswordView = (KSpinnerLinearView) findViewById(R.id.setting_change_password);
		enablePasswordSwitch = (KSwitchHideAppLinearView) findViewById(R.id.setting_enable_password);
		showInAllAppsSwitch = (KSwitchLinearView) findViewById(R.id.setting_show_in_allapps);
		showInSearchSwitch = (KSwitchLinearView) findViewById(R.id.setting_show_in_search);
		titleView = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
		weakHintView = findViewById(R.id.setting_weak_hint);
		enablePasswordSwitch.setOnKViewChangeListener(this);
		showInAllAppsSwitch.setOnKViewChangeListener(this);
		showInSearchSwitch.setOnKViewChangeListener(this);
		changePasswordView.setOnKViewClickListener(this);
		titleView.setonBackListener(this);
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * True when the weak-hint setting is on and the stored password equals the empty string;
	 * updateViews uses this to show or hide the hint view.
	 */
	private boolean isPasswordUnset() {
		SettingsStore2 settingsStore = SettingsStore2.getInstance();
		return settingsStore.isWeakHintEnabled()
				&& settingsStore.getPassword().equals(""); //$NON-NLS-1$
	}

	private void updateViews() {
		// Without an application instance the views keep their layout defaults, and only the log
		// call runs.
		if (BaseApplication.getInstance() != null) {
			titleView.setTitle(R.string.hideapp_setting);
			enablePasswordSwitch.setChecked(settings.isPasswordEnabled());
			// With both switches on and no stored value, both are shown as checked
			boolean allLocked = settings.isShowInSearch()
					&& settings.isShowInAllApps()
					&& settings.getPassword().equals(""); //$NON-NLS-1$
			showInAllAppsSwitch.setChecked(allLocked || settings
					.isShowInAllApps());
			showInSearchSwitch.setChecked(allLocked || settings
					.isShowInSearch());
			// The change-password row and its title colour follow the password flag, so the row is
			// disabled and faded while the password is off.
			changePasswordView.setEnabled(settings.isPasswordEnabled());
			weakHintView.setVisibility(isPasswordUnset() ? View.VISIBLE
					: View.GONE);
			setWeakHintTextColor(settings.isPasswordEnabled());
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void onDestroy() {
		// Set before the superclass call, so the flag already reads true during the rest of the
		// teardown.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Falls back to a local flag below API 17.
	 */
	@Override
	public boolean isDestroyed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return super.isDestroyed();
		}
		return destroyed;
	}

	@Override
	public void onBack() {
		onBackPressed();
	}

	@Override
	public void onViewChanged(PrefItemView2 v, Object newValue, boolean[] b) {
		List<String> list = new ArrayList<String>(7);
		for (int i = 0; i < 7; i++) {
			if (i % 2 == 0) {
				list.add(StringDecoder.decode("") + i);
			}
		}
		if (!list.isEmpty()) {
			switch (v.getId()) {
			case R.id.setting_show_in_allapps:
				// newValue must arrive as a Boolean from the switch; it is stored as is and
				// unboxed for the log value.
				Boolean value = (Boolean) newValue;
				settings.setShowInAllApps(value);
				// The all-apps list is reloaded only when a launcher callback is registered, but
				// the setting is saved either way.
				Launcher host = LauncherCore.getInstance()
						.getCallback();
				if (host != null) {
					host.reloadAllApps();
				}
				EventReporter4.getInstance().logEvent(false,
						StringDecoder.decode(""), StringDecoder.decode(""), STATE_OFF, StringDecoder.decode(""),
						String.valueOf(value ? STATE_ON : STATE_OFF));
				break;

			case R.id.setting_show_in_search:
				Boolean value2 = (Boolean) newValue;
				settings.setShowInSearch(value2);
				// Copied into a final local so the anonymous Runnable can capture it. The folder
				// controller is updated only if both the launcher callback and its controller
				// exist.
				final boolean checked = value2;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FolderController folderController = null;
						Launcher host = LauncherCore.getInstance()
								.getCallback();
						if (host != null) {
							folderController = host.getFolderController();
							if (folderController != null) {
								folderController.setSearchEnabled(checked);
							}
						}
					}
				});
				EventReporter4.getInstance().logEvent(false,
						StringDecoder.decode(""), StringDecoder.decode(""), KEY_SEARCH_TOGGLE, StringDecoder.decode(""),
						String.valueOf(value2 ? STATE_ON : STATE_OFF));
				break;

				default:break;
			}
		}
		HashSet<String> set = new HashSet<String>(3);
		set.add(StringDecoder.decode(""));
		set.add(StringDecoder.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringDecoder.decode(""));
	}

	@Override
	public void onClick2(PrefItemView2 v) {
		switch (v.getId()) {
		case R.id.setting_change_password:
			// Uses request code 0, the same as the enable-password path; onActivityResult does not
			// check the code, so both flows store the returned password the same way.
			startActivityForResult(new Intent(this,
					GesturePasswordChangeActivity.class), 0);
			break;

			default:break;
		} 
	}

	@Override
	public void onViewChanged(PrefItemView2 view, boolean[] b) {
		if (BaseApplication.getInstance() == null) {
			AppLog2.error(StringDecoder.decode("")); //$NON-NLS-1$
		} else if (view.getId() == R.id.setting_enable_password) {
			// The action follows the stored flag, not the switch's new state. An enabled password
			// is turned off and cleared at once, while enabling only opens the password screen and
			// leaves the flag off until a result arrives.
			if (settings.isPasswordEnabled()) {
				// disable the password
				settings.setPasswordEnabled(false);
				enablePasswordSwitch.setChecked(false);
				changePasswordView.setEnabled(false);
				setWeakHintTextColor(false);
				settings.setPassword(null);
				EventReporter4.getInstance().logEvent(false,
						StringDecoder.decode(""), StringDecoder.decode(""), STATE_ON,
						StringDecoder.decode(""), STATE_OFF);
			} else {
				// enable the password: ask for a new one first
				startActivityForResult(new Intent(this,
						GesturePasswordChangeActivity.class), 0);
				EventReporter4.getInstance().logEvent(false,
						StringDecoder.decode(""), StringDecoder.decode(""), STATE_ON,
						StringDecoder.decode(""), STATE_ON);
			}
			// Any use of this switch dismisses the weak hint and turns its setting off, so
			// updateViews hides it on later visits as well.
			if (weakHintView.getVisibility() == View.VISIBLE) {
				weakHintView.setVisibility(View.GONE);
				SettingsStore2.getInstance().setWeakHintEnabled(false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		if (resultCode == RESULT_OK) {
			String password = data.getStringExtra(StringDecoder.decode("")); //$NON-NLS-1$
			// A cancelled screen or an empty password leaves the switch, the row and the stored
			// settings unchanged.
			if (!TextUtils.isEmpty(password)) {
				enablePasswordSwitch.setChecked(true);
				changePasswordView.setEnabled(true);
				settings.setPasswordEnabled(true);
				settings.setPassword(password);
				setWeakHintTextColor(true);
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Colours the change-password title: the active colour when the argument is true and the faded
	 * one when false. It does nothing if the row has not been bound yet.
	 */
	private void setWeakHintTextColor(boolean textColor) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		if (changePasswordView != null) {
			if (textColor) {
				changePasswordView.getTitleText().setTextColor(getResources()
						.getColor(com.king.theme.R.color.menu_setting_about_logo_color));
			} else {
				changePasswordView.getTitleText()
						.setTextColor(getResources().getColor(com.king.theme.R.color.black_six_alpha));
			}
		}
		AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
