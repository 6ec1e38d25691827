/*
 * Callback pair fired when a view is entered and exited, carrying a config item.
 */
package app.util;

import android.view.View;

public interface ViewEventListener {
	void onEnter(View view, ConfigItem token);

	void onExit(View view, ConfigItem token);
}
