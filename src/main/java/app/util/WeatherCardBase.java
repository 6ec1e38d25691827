package app.util;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/**
 * A card of the weather detail page: it finds its views in the page, and the page's WeatherManager3
 * tells it when a refresh starts and when the weather changes, which it binds or shows a placeholder for.
 */
public class WeatherCardBase implements WeatherCallback {

    protected final Activity activity;
    protected final WeatherManager3 manager;
    protected boolean dayMode;
    protected WeatherInfo2 weatherInfo;

    public WeatherCardBase(Activity activity, WeatherManager3 manager, boolean dayMode) {
        this.activity = activity;
        this.manager = manager;
        this.dayMode = dayMode;
    }

    protected View findView(int id) {
        return activity.findViewById(id);
    }

    protected boolean hasWeatherData() {
        return weatherInfo != null;
    }

    public void notifyRefreshStarted() {
    }

    public void notifyWeatherChanged(LoadStatus status) {
        if (weatherInfo != null) {
            bindWeather(weatherInfo, status);
        } else {
            showPlaceholder(status);
        }
    }

    public void onDataLoaded(HashMap<String, String> args, String cityCode) {
    }

    @Override
    public void bindWeather(WeatherInfo2 info, LoadStatus status) {
        this.weatherInfo = info;
    }

    @Override
    public void showPlaceholder(LoadStatus status) {
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    public void onDestroy() {
    }
}
