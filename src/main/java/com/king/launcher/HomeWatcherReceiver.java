/*
 * Broadcast receiver that checks the intent action and then reads one string extra. For three
 * trigger values, it schedules Launcher.onHomeEvent on a ThreadManager task after a 1000L delay. A
 * fourth value is matched and left without action. Each call to onReceive also writes a verbose
 * log line.
 */
package com.king.launcher;

import com.king.launcher.Launcher;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sys.launcher.utils.ThreadManager;

public class HomeWatcherReceiver extends BroadcastReceiver {

	private static final String watchedAction = StringLookup.decode("");

	private static final String extraKey = StringLookup.decode("");

	private static final String secondTrigger = StringLookup.decode("");

	private static final String firstTrigger = StringLookup.decode("");

	private static final String ignoredValue = StringLookup.decode("");

	private static final String thirdTrigger = StringLookup.decode("");

	public HomeWatcherReceiver() {
	}

	/**
	 * Registered by the clean, boost and result pages with their tool, page source and flags; the home key
	 * does the same whichever page registered it.
	 */
	public HomeWatcherReceiver(String funcType, int pageSource, boolean tagShown, boolean fromThemeGuide) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		if (intent.getAction().equals(StringLookup.decode(""))) {
			// A missing extra gives null. equals on the constant strings returns false for null,
			// so nothing is scheduled.
			String value = intent.getStringExtra(extraKey);

			if (firstTrigger.equals(value)) {
				scheduleAction(context);
			} else if (secondTrigger.equals(value)) {
				scheduleAction(context);
			} else if (ignoredValue.equals(value)) {
			} else if (thirdTrigger.equals(value)) {
				scheduleAction(context);
			}
		}
		int i = 0;
		for (int j = 0; j <= 3; j++) {
			if (i / 2 == 0) {
				i--;
			} else {
				i++;
			}
		}

	}

	private void scheduleAction(final Context context) {
		// Only API level 16 or newer posts the task. Older levels log the message below but never
		// call onHomeEvent.
		if (Build.VERSION.SDK_INT >= 16) {
			ThreadManager.postDelayed(6, new Runnable() {
				@Override
				public void run() {
					// The receiver's context is captured and used when the delayed task runs.
					Launcher.onHomeEvent(context);
				}
			}, 1000L);
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

}
