/*
 * Builds a QuickStartManager model and a SwitchPanelView that shows it, keeps the window from
 * dimming what lies behind it, applies immersive system-bar handling and subscribes to event 5 on
 * the shared EventDispatcher. Lifecycle calls go to the view: it is refreshed on resume and its
 * animation is paused on stop. Back presses also go to the view and never reach the default back
 * handling. Receiving event 5 finishes the activity, and onDestroy removes the subscription.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.king.launcher.app.CustomActivity;
import com.sys.launcher.app.BaseApplication;

public class MainActivity extends CustomActivity implements EventDispatcher.MessageListener
{
	public static final String EXTRA_TASK;
	private QuickStartManager viewModel;
	private SwitchPanelView contentView;
	
	static {
		EXTRA_TASK = StringLookup.decode("");
	}
	
	@Override
	public void onCreate(final Bundle bundle) {
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
		super.onCreate(bundle);
		PathResolver.initScreenSize(this);
		final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		attributes.dimAmount = 0.0f;
		this.getWindow().setAttributes(attributes);
		// Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; because dimAmount was set to 0
		// just above, the content behind this window is not darkened.
		this.getWindow().addFlags(2);
		this.viewModel = new QuickStartManager(this);
		(this.contentView = new SwitchPanelView(this)).setModel(this.viewModel);
		PathResolver.applyImmersiveStatusBar(this);
		ScreenMetrics.applyFitsSystemWindows(this.contentView);
		this.setContentView(this.contentView);
		ScreenMetrics.setImmersive(this.contentView);
		this.registerListener();
		if (!NetworkStateMonitor.getInstance().isConnected()) {
			StatsReporter.report(44);
		}
		if (this.getIntent() != null) {
			final int intExtra = this.getIntent().getIntExtra(MainActivity.EXTRA_TASK, -1);
			// A value of -1 means the extra is absent. A value that is present goes to reportCount
			// only when the screen is locked or loading the analytics setting returns false.
			if (intExtra != -1 && (ScreenLockManager.isScreenLocked() || !AppSettings2.getInstance().loadAnalyticsEnabled())) {
				ScreenLockManager.reportCount(intExtra);
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}
	
	private void registerListener() {
		EventDispatcher.getInstance().addListener(5, this);
	}
	
	@Override
	public void onResume() {
		// super.onResume, the view refresh and the eligibility event run only on API 16 or later;
		// the timing log below runs on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.onResume();
			if (this.contentView != null) {
				this.contentView.refresh();
				DeviceCompat.trimServiceCache(this);
			}
			if (FeatureGate2.checkEligibility()) {
				EventLogger6.logEvent(StringLookup.decode(""), StringLookup.decode(""));
			}
		}
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (this.contentView != null) {
			this.contentView.pauseAnimation();
		}
	}
	
	@Override
	public void onDestroy() {
		// Without an application context, neither super.onDestroy nor the listener removal runs;
		// only a warning is logged.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
		else {
			super.onDestroy();
			EventDispatcher.getInstance().removeListener(5, this);
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}
	
	@Override
	public void onBackPressed() {
		if (this.contentView != null) {
			this.contentView.onBackPressed();
		}
	}
	
	@Override
	public void notify(final int num, final Object o, final Object o2) {
		if (num == 5) {
			this.finish();
		}
	}
}
