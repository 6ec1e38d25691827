/*
 * No-op base for launcher event hooks; subclasses override only the events they need.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class LauncherCallbacks {

	protected Context context;

	public void onStateChanged(int newState) {
	}

	public void onPageSelected(int pageIndex) {

	}

	public void onNewIntent(Intent intent) {
	}
}
