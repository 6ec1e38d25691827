package com.king.launcher.customitem;

import app.util.BaseWeatherScreen;
import app.util.IconCache;
import app.util.StringLookup;
import app.util.WeatherWidget2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;

/**
 * The weather clock widget of the home screen (the first clock; the 3D clock replaces it when upgraded).
 */
public class AlertClockAppWidget extends BaseWeatherScreen {
    public static String keyName = StringLookup.decode("");

    private static boolean placed;

    public AlertClockAppWidget(int appWidgetId, ComponentName providerName) {
        super(appWidgetId, providerName);
        this.spanX = 4;
        this.spanY = 2;
    }

    @Override
    public GLView createView(Context context, IconCache iconCache) {
        super.createView(context, iconCache);
        callback = new WeatherWidget2(context);
        placed = true;
        return callback;
    }

    /** The clock view of the widget on the home screen, or null before it was made. */
    public GLView getClockView() {
        return callback;
    }

    /** Whether the old clock is on the home screen, so the upgrade to the new one is offered. */
    public static boolean needsUpgrade() {
        return placed;
    }

    @Override
    public int getSpanX() {
        return spanX;
    }

    @Override
    public Bitmap getPreview() {
        return BitmapFactory.decodeResource(LauncherApplication.getInstance().getResources(),
                R.drawable.alert_clock_widget_sunny_tree);
    }
}
