/*
 * Weather bar that switches between a spinning refresh icon while weather data loads and a detail
 * layout that is inflated on first use. While attached it is registered with the EventBus, and
 * three callbacks drive the switch: onStart shows the spinner if a load is pending, onUpdate binds
 * the data and shows the details, and onFinished shows the details with a failure toast only when
 * no update has cleared the loading flag first. After each bind the icon is restyled to match the
 * wallpaper's dark flag.
 */
package com.king.launcher.customitem.view;

import app.util.EventBus;
import app.util.ImageShadowUtils;
import app.util.AppLog2;
import app.util.LockEventListener;
import app.util.StringLookup;
import app.util.WallpaperUtils2;
import app.util.WeatherBaseLayout;
import app.util.WeatherInfo2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewStub;
import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 天气栏控件.
 *
 */
public class WeatherView extends WeatherBaseLayout implements LockEventListener, View.OnClickListener, EventBus.Listener {

    /** 天气详细布局视图. */
    private GLView weatherShowView;

    /** 刷新ImageView*/
    private GLImageView refreshImage;

    /** 是否正在加载数据*/
    private boolean isLoading;

    /** 加载动画. */
    private Animation loadingAnimation;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once here; onNoticeCancel and showWeatherView use it without a null check, so
        // the inflated layout must contain R.id.w_refresh.
        refreshImage = (GLImageView) findViewById(R.id.w_refresh);
	}

    @Override
    public void onAttachedToWindow() {
    	// Registration here is paired with unregister in onDetachedFromWindow, so bus events reach
    	// this view only while it is attached.
    	EventBus.getInstance().register(this);
        super.onAttachedToWindow();
    }

    @Override
	public void onDetachedFromWindow() {
    	EventBus.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		HashSet<String> set = new HashSet<>(4);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		// Each add leaves at least one element in the set, so this check always passes and a tap
		// on the refresh icon always reaches the loader.
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			if (v.getId() == R.id.w_refresh) {// 刷新
				// Unlike refreshWeather, this leaves isLoading unchanged, so when no load is
				// already pending, onStart shows no spinner and onFinished shows no failure toast.
				loader.refresh(false);
			}
		}
		try {
			ArrayList<String> list = new ArrayList<>(1);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			for (int i = 0; i < list.size(); i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /** 通知在加载中. */
    private void onNoticeCancel() {
		Context app = BaseApplication.getAppContext();
		// Without an application context only a warning is logged and the view is left unchanged.
		if (app == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else if (isLoading) {
			// Loaded once on the first pending load and reused by every later one.
			if (loadingAnimation == null) {
				loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.weather_loading);
				LinearInterpolator interpolator = new LinearInterpolator();// 匀速插值器，默认值为AccelerateDecelerateInterpolator
				loadingAnimation.setInterpolator(interpolator);
			}
			// Null until the first showWeatherView call, because the detail layout is inflated
			// only when first needed.
			if (weatherShowView != null) {
				weatherShowView.setVisibility(GLView.GONE);
			}
			refreshImage.setVisibility(VISIBLE);
			refreshImage.startAnimation(loadingAnimation);
		}
		
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
    }

    /**
     * 显示天气详细布局视图.
     */
    private void showWeatherView() {

		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
    	
		// Cancels the spin started in onNoticeCancel before the icon is hidden.
		refreshImage.clearAnimation();
        refreshImage.setVisibility(GLView.GONE);
        if (weatherShowView == null) {
            // The stub is inflated and initViews runs only on the first call; later calls reuse
            // the same view.
            weatherShowView = ((GLViewStub)findViewById(R.id.weather_show_stub)).inflate();
            initViews();
        }
            weatherShowView.setVisibility(VISIBLE);
        
        // Clearing the flag is what makes a later onFinished skip the failure toast, because
        // onUpdate reaches this line through bindWeatherData.
        isLoading = false;
     
        context = BaseApplication.getAppContext();

    }

    /** {@inheritDoc} */
    @Override
    public void bindWeatherData(WeatherInfo2 info) {
    	// Runs first so that on the first bind the stub is already inflated and initViews has run
    	// before the base class fills in the data; refreshTextStyle then restyles the new icon.
    	showWeatherView();
        super.bindWeatherData(info);
        refreshTextStyle();

    }

    /** 数据获取失败. */
    private void showLoadFailure() {
        // Example: refreshWeather sets the flag and no onUpdate arrives, so onFinished finds it
        // still set, shows the details again and toasts; after a successful onUpdate the flag is
        // already false and nothing happens.
        if (isLoading) {
            showWeatherView();
            Toast.makeText(WeatherView.this.getContext(),
                    getContext().getResources().getString(R.string.get_weather_fail),
                    Toast.LENGTH_SHORT).show();
        }
        int k = 0;
        for (int i = 0; i <= 10; i++) {
            if (k / 2 == 0) {
                k--;
            } else {
                k++;
            }
        }
    }

	@Override
	public void onStart() {
		onNoticeCancel();
	}

	@Override
	public void onUpdate(WeatherInfo2 info) {
		bindWeatherData(info);
	}

	@Override
	public void onFinished() {
		showLoadFailure();
	}

	@Override
	public void onTemperatureChanged() {

		// Only the temperature text is redrawn; the icon and the loading state stay as they are.
		super.updateTemperatureText();
	}
	
	@Override
	public void refreshTextStyle() {
		HashSet<String> set = new HashSet<>(10);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));

			super.refreshTextStyle();
		
	        // The icon is styled only when info is present or the base class marks data as loaded.
	        if (currentInfo != null || dataLoaded) {
	            // A dark wallpaper tints the icon by multiplying it with the label shadow color;
	            // otherwise the tint from an earlier dark pass is cleared and a quarter-black
	            // shadow is drawn instead.
	            if (WallpaperUtils2.dark) {
	                Bitmap bitmap = getIconBitmap(currentInfo, true);
	                // A generated bitmap is preferred, and the resource id is the fallback when
	                // getIconBitmap returns null.
	                if (bitmap != null) {
	                	iconView.setImageBitmap(bitmap);
	                } else {
	                	iconView.setImageResource(getIconResId(currentInfo, true));
	                }
	                iconView.setColorFilter(WallpaperUtils2.labelShadowColor, PorterDuff.Mode.MULTIPLY);
	            } else {
	            	iconView.clearColorFilter();
	                // 设置图标的阴影
	                Bitmap bitmap = getIconBitmap(currentInfo, true);
	                if (bitmap != null) {
		                ImageShadowUtils.applyShadowToBitmap(iconView, bitmap,
		                		getResources().getColor(R.color.quater_black_shadow));
	                } else {
		                ImageShadowUtils.applyShadow(iconView, 
		                		getIconResId(currentInfo, true),
		                		getResources().getColor(R.color.quater_black_shadow));
	                }
	            }
	        }
		}
		int k = 0;
		for (int i = 0; i <= 2; i++) {
			if (k / 2 == 0) {
				k--;
			} else {
				k++;
			}
		}
	}


	@Override
	public void refreshWeather(boolean unitChanged) {
		HashSet<String> set = new HashSet<>(9);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			// Set before asking the loader, so that a later onStart shows the spinner and
			// onFinished can report a failure.
			isLoading = true;
			// A unit change toggles the unit and refreshes in one call; otherwise refresh is
			// called with true, unlike the false passed by a tap on the refresh icon.
			if (unitChanged) {
				loader.toggleUnitAndRefresh();
			} else {
				loader.refresh(true);
			}
		}
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
	}
}
