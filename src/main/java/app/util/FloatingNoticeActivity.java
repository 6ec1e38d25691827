/*
 * Settings screen with a single switch that turns a launcher hint feature on or off. onCreate
 * inflates the layout, and initViews binds the title bar and seeds the switch from the stored hint
 * setting. Each switch change goes to applyFloatingEnabled, which saves the value, reports an
 * event and enables or disables launcher features, but only while the launcher host is alive and
 * ready.
 */
package app.util;

import android.os.Bundle;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.menu.setting.KSwitchLinearView;
import com.king.launcher.view.KSettingTitle;

import java.util.ArrayList;
import java.util.HashSet;

public class FloatingNoticeActivity extends CustomActivity implements
	KSettingTitle.BackListener {
    private KSettingTitle titleView;
    private KSwitchLinearView switchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_floating_switch);
	initViews();
    }

    private void initViews() {
	AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	titleView = (KSettingTitle) findViewById(com.king.theme.R.id.k_title);
	
	switchView = (KSwitchLinearView) findViewById(R.id.switch_view);
	titleView.setTitle(R.string.setting_float_notice);
	titleView.setonBackListener(this);
	
	switchView.setTitle(R.string.setting_float_notice_switch);
	// The switch starts from the stored value, so it shows what applyFloatingEnabled last saved.
	switchView.setChecked(AppSettings2.getInstance().isShowHints());
	
	switchView.setOnKViewChangeListener(new KSwitchLinearView.OnViewChangeListener() {
	    @Override
	    public void onViewChanged(PrefItemView2 paramPrefItemView,
		    Object paramObject, boolean[] paramArrayOfBoolean) {
		// The new state arrives as an Object and is unboxed as Boolean, so any other type would
		// throw ClassCastException here.
		boolean isChecked = (Boolean) paramObject;
		applyFloatingEnabled(isChecked);
	    }
	});
	AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onBack() {
	// The title bar's back button is routed to normal back handling, so it acts like the system
	// back key.
	onBackPressed();
    }

    protected void applyFloatingEnabled(boolean enable) {
	HashSet<String> componentInfo = new HashSet<String>(2);
	componentInfo.add(StringLookup.decode(""));
	componentInfo.add(StringLookup.decode(""));
	
	if (!componentInfo.isEmpty()) {
	    componentInfo.add(StringLookup.decode(""));
	    Launcher launcherHost = LauncherCore.getInstance().getCallback();
	    // Nothing is saved unless a host exists, is not destroyed and is ready; otherwise only the
	    // tracking call below runs, so the switch can show a state that was never stored.
	    if (launcherHost != null && !launcherHost.isDestroyed() && launcherHost.isReady()) {
		AppSettings2.getInstance().setShowHints(enable);
		reportEvent(StringLookup.decode(enable ? "" : ""));
		
		if (enable) {
		    launcherHost.enableFeature(StringLookup.decode(""));
		    launcherHost.enableFeature(StringLookup.decode(""));
		} else { // disable
		    if (launcherHost != null && launcherHost.noticeHandler != null) {
			// When disabling, cancel(5) runs on the host's noticeHandler, if there is one, before
			// the features are turned off.
			launcherHost.noticeHandler.cancel(5);
		    }
		    launcherHost.disableFeature(StringLookup.decode(""));
		    launcherHost.disableFeature(StringLookup.decode(""));
		}
	    } else {
		Logger7.track(StringLookup.decode(""),
			StringLookup.decode(""));
	    }
	}
	
	ArrayList<String> avoidPlatforms = new ArrayList<String>(5);
	for (int index = 0; index < 5; index++) {
	    if (index % 2 == 0) {
		avoidPlatforms.add(new StringBuffer()
		    .append(StringLookup.decode("")).append(index).toString());
	    }
	}
	avoidPlatforms.isEmpty();
    }

	private void reportEvent(String action) {
		EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), action);
	}
    
    native void qwQYZ();
}
