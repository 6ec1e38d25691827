/*
 * Hosts an app widget that falls back to the app's own appwidget_error layout when the widget
 * cannot be shown. It also records the configuration orientation on every RemoteViews update, so
 * hasOrientationChanged can compare it with the current one.
 */
package app.util;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.king.launcher.R;

/**
 * An {@link AppWidgetHostView} that shows its own error layout and remembers the
 * orientation at the last widget update.
 */
public class AppWidgetErrorHostView extends AppWidgetHostView {

	/**
	 * Stays 0 until the first updateAppWidget call, so a check made before any update compares the
	 * current orientation against 0.
	 */
	private int orientation;

	private Context context;

	private LayoutInflater inflater;

	public AppWidgetErrorHostView(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(StringLookup.decode(""));
	}

	@Override
	protected View getErrorView() {
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	public void updateAppWidget(RemoteViews remoteViews) {
		orientation = context.getResources().getConfiguration().orientation;
		super.updateAppWidget(remoteViews);
	}

	public boolean hasOrientationChanged() {
		int currentOrientation = context.getResources().getConfiguration().orientation;
		return orientation != currentOrientation;
	}

}
