/*
 * Base type for launcher guides. getNavigatorLayout finds or inflates the navigator container in
 * the current Launcher, then makes it visible, clears its children and gives it focus. show, stop
 * and isShowing are empty defaults.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.gl.view.GLViewStub;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class BaseGuide {

	/**
	 * Returns null when logging the config list throws, or when the launcher is missing or
	 * destroyed. Otherwise the container comes back empty and focused, ready for the caller to add
	 * views.
	 */
	protected GLFrameLayout getNavigatorLayout() {
		GLFrameLayout container = null;
		// the layout is only prepared when the list was logged without error
		boolean logged = false;
		try {

			ArrayList<String> configList = new ArrayList<String>(7);
			configList.add(StringDecoder.decode(""));
			configList.add(StringDecoder.decode(""));
			configList.add(StringDecoder.decode(""));

			final int listLength = configList.size();
			if (listLength != 0) {
				for (int index = 0; index < listLength; ++index) {
					AppLog2.infoDefault(new StringBuffer().append("").append(configList.get(index))
							.toString());
				}
				logged = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (logged) {
			Launcher launcher = LauncherCore.getInstance().getCallback();
			if (!(launcher == null || launcher.isDestroyed())) {
				container = (GLFrameLayout) launcher
						.findView(R.id.navigate_container);
				// When navigate_container is not yet in the hierarchy, the stub found under
				// navigator_container is inflated and its view is used instead. Both casts assume
				// these ids resolve to these view types.
				if (container == null) {
					container = (GLFrameLayout) (((GLViewStub) launcher
							.findView(R.id.navigator_container))
							.inflate());
				}
				container.setVisibility(View.VISIBLE);
				// Clearing the container drops whatever an earlier guide left in it before the
				// caller adds new content.
				container.removeAllViews();
				container.requestFocus();
			}
		}

		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}
		return container;
	}

	/** Shows the guide; a guide that has nothing to show does nothing. */
	public void show() {
	}

	/** Takes the guide down. */
	public void stop() {
	}

	/**
	 * Always false here, which matches the empty show and stop.
	 */
	public boolean isShowing() {
		return false;
	}
}
