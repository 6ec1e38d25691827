/*
 * Adds a city-name text, a city image and a WeatherUpgradeView to the clock widget, and wires them
 * together in setupViews after inflation. Text styling follows WallpaperUtils2, and refreshStyle
 * reapplies it when the style changes. Clicking the city opens the weather view, and clicking the
 * date or weekday tries to launch a weather app from the default app list. Clock ticks update the
 * weather view's daytime state. A drag of an AlertClockAppWidget is forwarded to the weather view,
 * and the hide flag decides how stopScroll ends it.
 */
package com.king.launcher.customitem.view;

import app.util.EventReporter4;
import app.util.ClockWidget;
import app.util.AppListLoader;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.WeatherBaseLayout;
import app.util.FontLoader;
import app.util.IntHolder;
import app.util.ThemeManager;
import app.util.WallpaperUtils2;
import app.util.ClockListener;
import app.util.AppLog2;
import app.util.GLLayoutHelper;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockUpgradeView extends ClockWidget implements ClockListener{
	
	private GLTextView cityAddressView;
	private WeatherUpgradeView weatherView;
	private GLImageView cityImage;

	public ClockUpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate so the child views found by id already exist.
		setupViews();
	}

	@Override
	public void setupViews() {
		AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
		// The inherited monthDayView and weekView get listeners below only after the parent setup
		// has run.
		super.setupViews();
		cityAddressView = (GLTextView) findViewById(R.id.g_city_address);
		Typeface face = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
        cityAddressView.setTypeface(face);
        cityAddressView.setTextColor(WallpaperUtils2.textShadowColor);
        // On a dark wallpaper the shadow color is 0 (fully transparent), so only the text color
        // shows; otherwise the medium shadow's own color is used.
        if (WallpaperUtils2.dark) {
        	cityAddressView.setShadowLayer(WallpaperUtils2.shadowMedium.radius, WallpaperUtils2.shadowMedium.dx, WallpaperUtils2.shadowMedium.dy, 0);
        } else {
        	cityAddressView.setShadowLayer(WallpaperUtils2.shadowMedium.radius, WallpaperUtils2.shadowMedium.dx, WallpaperUtils2.shadowMedium.dy, WallpaperUtils2.shadowMedium.color);
        }
        cityImage = (GLImageView) findViewById(R.id.today_set_city_img);
        weatherView = (WeatherUpgradeView) findViewById(R.id.weather_upgrade_view);
        // Hands the city text and image to the weather view, and gives it this clock, which it
        // receives as a long-click listener and as its clock view.
        weatherView.setCityNameView(cityAddressView);
        weatherView.setTodayImage(cityImage);
		weatherView.setOnLongClickListener(this);

		weatherView.setClockView(this);
		cityAddressView.setOnClickListener(this);
		monthDayView.setOnClickListener(this);
		weekView.setOnClickListener(this);
		
		cityAddressView.setOnLongClickListener(this);
		monthDayView.setOnLongClickListener(this);
		weekView.setOnLongClickListener(this);
		
		AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
	}

	@Override
	public void refreshStyle() {
		AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
		super.refreshStyle();
		cityAddressView.setTextColor(WallpaperUtils2.textShadowColor);
        if (WallpaperUtils2.dark) {
        	cityAddressView.setShadowLayer(WallpaperUtils2.shadowMedium.radius, WallpaperUtils2.shadowMedium.dx, WallpaperUtils2.shadowMedium.dy, 0);
        } else {
        	cityAddressView.setShadowLayer(WallpaperUtils2.shadowMedium.radius, WallpaperUtils2.shadowMedium.dx, WallpaperUtils2.shadowMedium.dy, WallpaperUtils2.shadowMedium.color);
        }
		weatherView.refreshTextStyle();
		AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
	}

	@Override
    public void onTick() {
        if (weatherView != null) {
            weatherView.refreshDaytime();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Registers as a clock listener with the launcher callback before the parent attach, and
        // applies a theme background on every attach; onDetachedFromWindow detaches.
        LauncherCore.getInstance().getCallback().attachListener((ClockListener) this);
        super.onAttachedToWindow();
        Drawable drawable = ThemeManager.getInstance().getThemeDrawable(StringLookup.decode(""), StringLookup.decode(""));
        setBackground(drawable);
    }

    @Override
    public void onDetachedFromWindow() {
        Launcher clockCallback = LauncherCore.getInstance().getCallback();
        if (clockCallback != null) {
            clockCallback.detachCallbacks();
        }
        super.onDetachedFromWindow();
    }

	@Override
	public void onClick(GLView v) {
		AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
		super.onClick(v);
		// Dispatches by view id after the parent's own click handling.
		if (v.getId() == R.id.g_city_address) {	//点击城市跳转到天气界面
			weatherView.openWeather(false);
		} else if (v.getId() == R.id.month_day ||
				   v.getId() == R.id.week) {
			openWeatherApp();
		}
		final HashSet<String> keys = new HashSet<>();
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		if (keys.isEmpty()) {
			return;
		}
		keys.add(StringLookup.decode(""));
	}

	/**
	 * Scans the default app list for an entry whose label equals a looked-up name and stops after
	 * the first successful launch. It tries the entry's explicit component first, then the
	 * package's launch intent. Exceptions are swallowed, so a failed start moves on to the next
	 * entry.
	 */
	private void openWeatherApp() {
		Context ctx= BaseApplication.getAppContext();
		boolean isWeatherOpen = false;
		// Scanning runs when the context is null or when it reports a package name.
		if (ctx == null || ctx.getPackageName() != null) {
			List<AppListLoader.AppEntry> appList = AppListLoader.readDefaultAppList(getContext());
			for (int i = 0; i < appList.size() && !isWeatherOpen; i++) {
				AppListLoader.AppEntry weatherEntry = appList.get(i);
				if(weatherEntry != null && !TextUtils.isEmpty(weatherEntry.label) && weatherEntry.component != null) {
					if(StringLookup.decode("").equals(weatherEntry.label)) {
						try {
							Intent intent = new Intent();
							intent.setComponent(weatherEntry.component);
							final String packageName = weatherEntry.component.getPackageName();
							if (canResolve(intent)) {
								mContext.startActivity(intent);
								reportPackage(packageName);
								isWeatherOpen = true;
							} else {
								PackageManager packageManager = getContext().getPackageManager();
								intent = packageManager.getLaunchIntentForPackage(packageName);
								if (canResolve(intent)) {
									mContext.startActivity(intent);
									reportPackage(packageName);
									isWeatherOpen = true;
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
			// When nothing was launched, a fixed looked-up value is reported instead of a package
			// name.
			if (!isWeatherOpen) {
				reportPackage(StringLookup.decode(""));
			}
		}
		
		AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
	}

	private void reportPackage(String packageName) {
		EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),StringLookup.decode(""),packageName);
	}
	
	/**
	 * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
	 */
	private boolean canResolve(Intent intent) {
		PackageManager pm = getContext().getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public WeatherBaseLayout applyAmPmStyle() {
		return weatherView;
	}

	@Override
	public void unbind() {
	}
		/**
		 * Set when an AlertClockAppWidget drag is forwarded to the weather view; stopScroll reads
		 * it and then clears it.
		 */
		private boolean hide = false ;

	@Override
	public void onDragStart(GLLayoutHelper source, Object info, int dragAction) {
		super.onDragStart(source, info, dragAction);
		if (info instanceof AlertClockAppWidget) {
			weatherView.onDragStart(source, info, dragAction);
			hide = true;
		}
	}

	@Override
	public void stopScroll() {
		final HashSet<String> keys = new HashSet<>(5);
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		if (!keys.isEmpty()) {
			keys.add(StringLookup.decode(""));
			super.stopScroll();
			// If a clock drag was forwarded, the weather view ends its own scroll and the flag
			// resets; otherwise an IntHolder(0) event goes to the default EventBus.
			if (hide) {
				weatherView.stopScroll();
				hide = false;
			} else {
				EventBus.getDefault().post(new IntHolder(0));
			}
		}

		Context weid= BaseApplication.getAppContext();
		if (weid != null && weid.getPackageName() == null) {
		}
	}
	
}
