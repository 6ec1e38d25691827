/*
 * Full-screen activity that shows one of two page views, chosen by a boolean intent extra, and
 * records show statistics and frequency counters. The page view calls back through onResult,
 * onFinish and onRefresh. onFinish schedules finishRunnable, which closes the page after a delay
 * and marks it timed out, so onStop can report how it closed. A static flag tracks whether an
 * instance is between onStart and onStop, and lifecycle methods skip most work when the
 * application context is null.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.king.common.widget.BaseInputFixActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseInputFixActivity implements BasePageView.ViewCallback {

	private BasePageView contentView;
	private boolean fromBoot;
	private boolean fromCallback;

	private static boolean started;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without an application context, only a warning is logged and super.onCreate is not
		// called.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			super.onCreate(savedInstanceState);
			fromBoot = getIntent().getBooleanExtra(StringLookup.decode(""), false);
			int scene = getIntent().getIntExtra(StringLookup.decode(""), 0);
			if (fromBoot) {
				contentView = new ChargeResultView(LaunchActivity.this);
				AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
			} else {
				contentView = new ChargeScreenView(LaunchActivity.this);
				AdGate.reportStat(StringLookup.decode(""), StringLookup.decode(""));
			}
			contentView.setCallback(this);
			// The extras feed the view state: loaded mirrors the boot flag, and count carries the
			// scene value, which defaults to 0.
			BasePageView.ViewState data = new BasePageView.ViewState();
			data.loaded = fromBoot;
			data.count = scene;
			contentView.setData(data);
			setContentView(contentView);
			ScreenMetrics.setImmersive(contentView);
			contentView.onCreate();

			// Each show stores the current time in the shared frequency tracker and marks the page
			// as shown.
			AdFrequency.getInstance().recordShow(System.currentTimeMillis());
			AdFrequency.getInstance().markShown();
			StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
		}
		AppLog2.infoDefault(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	protected void onStart() {
		super.onStart();
		contentView.onShow();
		// started stays true until onStop, so isStarted tells other code that a page is visible.
		started = true;
	}

	@Override
	protected void onStop() {

		// As in onCreate, a missing application context returns early, before super.onStop.
		Context _ctx = BaseApplication.getAppContext();
		if (_ctx == null){
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }

		super.onStop();
		contentView.onDestroy();
		// fromCallback is true only after onResult(true); every other close is reported here,
		// split by whether finishRunnable set timedOut.
		if (!fromCallback) {
			if (timedOut) {
				StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
			} else {
				StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
			}
		}
		started = false;
		int _sl = 0;
		for (int i = 0; i <= 9; i++) {
			if (_sl / 2 == 0){
                _sl--;
            }else{
                _sl++;
            }
        }

	}

	@Override
	public void onDestroy() {
        if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
        } else {
			super.onDestroy();
			LaunchActivity theme = this;
			hideSoftInput(theme);
			// Removing the pending finishRunnable and clearing the callback keep the view from
			// calling back into the destroyed activity.
			contentView.removeCallbacks(finishRunnable);
			contentView.setCallback(null);
			contentView.onHide();
			contentView = null;
		}
		AppLog2.infoDefault(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onResult(boolean ret) {
		// Below Jelly Bean the result is ignored and the activity stays open.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fromCallback = ret;
			finish();
			if (ret) {
				// The stored count is incremented before the comparison, so with a maximum of 3
				// the third positive result disables the feature and resets the count to 0.
				int count = AdFrequency.getInstance().getShownCount();
				AdFrequency.getInstance().setShownCount(++count);
				if (count >= PromptConfig.getMaxShowCount()) {
					ConfigSwitcher.getInstance().setEnabled(false);
					AdFrequency.getInstance().setShownCount(0);

					StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
				}

				StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
			}
		}
		try {
			List<String> _etL = new ArrayList<>(2);
			_etL.add(StringLookup.decode(""));
			_etL.add(StringLookup.decode(""));
			_etL.add(StringLookup.decode(""));
			int size = _etL.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(_etL.get(i)).toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
		// The delay comes from NetworkState.getDelay(); if the activity is already finishing when
		// the delay ends, timedOut stays false.
		contentView.postDelayed(finishRunnable, NetworkState.getDelay());
	}

	@Override
	public void onRefresh() {
		finish();
		StatsReporter.report(StringLookup.decode(""), fromBoot, StringLookup.decode(""));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		PathResolver.applyImmersiveStatusBar(this);
	}

	/**
	 * Runs on the view's handler after the onFinish delay; the isFinishing check leaves timedOut
	 * unset when the page has already closed another way.
	 */
	Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				timedOut = true;
				finish();
			}
		}
	};

	public static boolean isStarted() {
		return started;
	}

	/**
	 * Package-private flag, set only by finishRunnable and read in onStop.
	 */
	boolean timedOut;
}
