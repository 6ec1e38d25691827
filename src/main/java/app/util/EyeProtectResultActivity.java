/*
 * Shows a read-only guide page for the eye protection setting. onCreate inflates the layout, finds
 * the views, fills a six-cell icon grid and registers the activity as a touch callback on the
 * launcher host. The grid and intensity bar are disabled, so the page only illustrates the
 * setting. Back, the title-bar back button, the got-it button and finish requests each log an
 * event through reportState. onBack marks its source before delegating, so the back handler logs a
 * different operation.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.ResultAdapter.ResultItem;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.eyeprotect.EyeProtectManager;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class EyeProtectResultActivity extends CustomActivity implements View.OnClickListener, KSettingTitle.BackListener, BackPressHandler.TouchCallback {

	private View relativeLayout;
	private KSettingTitle titleBar;
	private TextView hintText;
	private TextView settingText;
	private TextView nightShiftText;
	private TextView onOffText;
	private TextView intensityText;
	private TextView notificationBarText;
	private SeekBar intensitySeekBar;
	private TextView gotItButton;
	private GridView gridView;
	private ResultAdapter adapter;
	private List<ResultItem> items;
	// 0: system back key, 1: back button of the title bar
	private int backSource = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Context context = BaseApplication.getAppContext();
		// Setup is skipped only when a context exists but reports no package name; a null context
		// still goes through full setup.
		if (context != null && context.getPackageName() == null) {
			// Nothing is set up without a package name.
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.setting_eye_protected_result_page);
			relativeLayout = findViewById(R.id.eye_protected_relativelayout);

			PathResolver.applyImmersiveStatusBar(EyeProtectResultActivity.this);
			ScreenMetrics.applyFitsSystemWindows(relativeLayout);

			ScreenMetrics.setImmersive(relativeLayout);

			initViews();

			// populateItems must run after initViews because it writes into the views found there.
			// It must also run before the adapter is built, because it creates the items list the
			// adapter receives.
			populateItems();

			adapter = new ResultAdapter(getApplicationContext(), items);
			gridView.setAdapter(adapter);
			gridView.setGravity(Gravity.CENTER);

			Launcher launcherHost = LauncherCore.getInstance().getCallback();
			// Touch-callback registration is skipped when there is no launcher host.
			if (launcherHost != null) {
				launcherHost.addTouchCallback(this);
			}
			// Logs the default-state event once for each completed setup.
			reportDefaultState();
		}

		String s = StringDecoder.decode("");
		int length = s.length();
		StringBuilder stringBuilder = new StringBuilder(s);
		stringBuilder.append(StringDecoder.decode(""));
		for (int start = length - 1; start >= 0; start--) {
			stringBuilder.append(s.charAt(start));
		}
		stringBuilder.toString().isEmpty();
	}

	private void initViews() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		gridView = (GridView) findViewById(R.id.eye_protected_result_page_gridview);
		// Disabled so the cells ignore touches; the items only illustrate the shortcuts.
		gridView.setEnabled(false);

		titleBar = (KSettingTitle) findViewById(com.appsflyer.R.id.title);
		titleBar.setonBackListener(this);

		hintText = (TextView) findViewById(R.id.eye_protected_result_page_hint);
		settingText = (TextView) findViewById(R.id.sy_setting);
		nightShiftText = (TextView) findViewById(R.id.night_shift);
		onOffText = (TextView) findViewById(R.id.on_off);
		intensityText = (TextView) findViewById(R.id.intensity);
		notificationBarText = (TextView) findViewById(R.id.notification_bar);

		gotItButton = (TextView) findViewById(R.id.got_it);
		gotItButton.setOnClickListener(this);

		intensitySeekBar = (SeekBar) findViewById(com.king.theme.R.id.seekbar);
		intensitySeekBar.setEnabled(false);

		// Reports page status 1 when the eye protection manager says the feature is supported,
		// otherwise 2.
		SubSettingActivity.reportPageStatus(EyeProtectManager.getInstance().isSupported() ? 1 : 2);

		BaseApplication.getAppContext();
	}

	private void populateItems() {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		titleBar.setTitle(R.string.sylocker_eye_protect_category_title);
		titleBar.setBackgroundColor(getResources().getColor(com.king.theme.R.color.transparent));
		hintText.setText(R.string.eye_protected_result_page_prompt);
		settingText.setText(StringDecoder.decode("") + getResources().getString(R.string.menu_desktop_settings) + StringDecoder.decode(""));
		nightShiftText.setText(R.string.sylocker_eye_protect_category_title);
		onOffText.setText(R.string.sylocker_eye_protect_on_off);
		intensityText.setText(R.string.sylocker_eye_protect_intensity);
		notificationBarText.setText(R.string.eye_protected_result_page_Notification_Bar);
		gotItButton.setText(getResources().getString(R.string.hideapp_guide_btn_ok) + StringDecoder.decode(""));

		// iconIds and labelIds are parallel, so index i pairs an icon with its label. For example,
		// index 1 pairs the night shift notification icon with the eye protect title.
		final int[] iconIds = {
				R.drawable.shortcutbar_torch,
				R.drawable.ic_night_shift_notification_green,
				R.drawable.shortcutbar_wifi,
				R.drawable.ic_battery_empty,
				R.drawable.eye_protected_switch_booster,
				R.drawable.shortcutbar_more
		};

		final int[] labelIds = {
				R.string.startup_flashlight,
				R.string.sylocker_eye_protect_category_title,
				R.string.shortcutbar_entry4,
				R.string.shortcutbar_entry7,
				R.string.shortcutbar_entry6,
				R.string.shortcutbar_entry5
		};

		items = new ArrayList();
		int iconId;
		// The loop bound comes from iconIds and also indexes labelIds. A shorter labelIds array
		// would throw ArrayIndexOutOfBoundsException, so both arrays must keep the same length and
		// order.
		for (int i = 0; i < iconIds.length; i++) {
			ResultItem item = new ResultItem();
			iconId = iconIds[i];

			item.setIconResId(iconId);
			item.setLabelResId(labelIds[i]);
			items.add(item);
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	@Override
	public void onBackPressed() {
		int i = 0;

		// Breaking out of the labeled block skips closing the page and reporting. This happens on
		// an empty log list or on an exception while building it, so super.onBackPressed runs only
		// when the block reaches its end.
		handleBack:
		{
			try {
				List list = new ArrayList(6);
				list.add(StringDecoder.decode(""));
				list.add(StringDecoder.decode(""));
				list.add(StringDecoder.decode(""));
				int size = list.size();
				if (size == 0) {
					break handleBack;
				}
				for (int k = 0; k < size; k++) {
					AppLog2.infoDefault("" + list.get(k));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break handleBack;
			}
			super.onBackPressed();
			ExitTracker.trackExit(LauncherApplication.getContext());
			// The system back key leaves backSource at 0 and logs the first operation. The
			// title-bar button sets it to 1 through onBack, and nothing here resets it.
			if (backSource == 0) {
				reportState(StringDecoder.decode(""));
			} else {
				reportState(StringDecoder.decode(""));
			}
		}

		int counter = 0;
		for (; i <= 1; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
	}

	@Override
	public void onBack() {
		// Set before delegating so that onBackPressed logs the title-bar operation.
		backSource = 1;
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The got-it button logs and tracks the exit but does not itself finish the activity.
		reportState(StringDecoder.decode(""));

		ExitTracker.trackExit(LauncherApplication.getContext());
	}

	private void reportDefaultState() {
		EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Every event passes false and the same two leading decoded values; only the operation
	 * argument varies.
	 */
	private void reportState(String operation) {
		EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), operation);
	}

	@Override
	public boolean onFinishRequested(String finishStr) {
		// Always returns false after logging the finish request.
		reportState(StringDecoder.decode(""));

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Page event 5 is reported after the framework teardown, once per destroy.
		SubSettingActivity.reportPageEvent(5);
	}
}
