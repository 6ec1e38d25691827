/*
 * Base for launcher widgets drawn as GL views, extending AppShortcutInfo with lifecycle callbacks
 * that subclasses implement or override. It also carries span, preview, icon and title data for
 * the widget picker. createFromUri maps a saved uri string to one of two concrete widgets. It
 * parses the string as an Intent and, when a certain string extra is present, uses that extra as
 * the key instead of the raw string. The key is then compared with each widget class's key
 * constant.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.king.launcher.R;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.customitem.Clock3DAppWidget;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.net.URISyntaxException;

public abstract class AppWidgetItem extends AppShortcutInfo {
	public abstract void onInit(Context context);

	public void onResize(int w, int h) {
	}

	public abstract void onUpdate();

	public abstract GLView createView(Context context, IconCache iconCache);

	public abstract void onConfigChanged();

	public void onTap() {
	};

	public abstract void onAttach();

	public void onDetach() {
	}
	public void onResume() {
	}

	public void onPause() {
	}

	public void onRefresh() {
	};

	public void onDestroy() {
	}

	public void onScroll() {
	};

	public abstract int getSpanX();

	// The picture the widget list shows for a widget without a preview; 0: none
	public int getIconResource() {
		return 0;
	}

	public abstract Bitmap getPreview();

	public abstract String getTitle();

	AppWidgetItem(int appWidgetId, ComponentName componentName) {
		super(appWidgetId, componentName);
	}

	// Builds the widget item matching the widget key carried by the given uri
	public static AppWidgetItem createFromUri(Context context, String uri, IconCache iconCache) {
	    AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	    Intent intent = null;
	    try {
	        // If the string is not a valid uri, the stack trace is printed, intent stays null and
	        // the raw string itself becomes the key.
	        intent = Intent.parseUri(uri, 0);
	    } catch (URISyntaxException exception) {
	        exception.printStackTrace();
	    }
	    String configData = intent != null ? intent.getStringExtra(StringLookup.decode("")) : null;
	    if (configData != null) {
	        uri = configData;
	    }
		AppWidgetItem widget = null;
		String title = null;
		// Both checks run in turn, so if the two keys were ever equal the second widget would
		// replace the first. An unmatched key leaves widget null, and that null is returned.
		if (uri.equals(AlertClockAppWidget.keyName)) {
			// Widgets built here get id 0 and a null component.
			widget = new AlertClockAppWidget(0, null);
			widget.itemType = 102;
			// The title comes from string resources, so it follows the device language.
			title = context.getString(R.string.widget_weather);

		}
		if (uri.equals(Clock3DAppWidget.extraKey)) {
			widget = new Clock3DAppWidget(0, null);
			widget.itemType = 102;
			title = context.getString(R.string.widgetSelector_3dclock);
		}
		if (widget != null && title != null) {
			widget.title = title;
		}
		Context ctx = BaseApplication.getAppContext();
		if (ctx != null) {
			AppLog2.infoDefault(ctx.getPackageName());
		}
		return widget;
	}
}
