package app.util;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/**
 * A card of the weather detail page: it finds its views in the page, and the page's WeatherManager3
 * tells it when a refresh starts, when the weather arrives (which it keeps and binds) and when the
 * weather changed without new data (which it shows a placeholder or the error for).
 */
public class WeatherCardBase {

    protected final Activity activity;
    protected final WeatherManager3 manager;
    /** The temperatures are shown in Fahrenheit. */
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

    protected boolean hasError() {
        return weatherInfo == null;
    }

    protected boolean isDayMode() {
        return dayMode;
    }

    public void notifyRefreshStarted() {
    }

    public void notifyWeatherChanged(WeatherCallback.LoadStatus status) {
        showPlaceholder(status);
    }

    public void onDataLoaded(HashMap<String, String> args, String cityCode) {
    }

    public void onWeatherUpdated(WeatherInfo2 info, WeatherCallback.LoadStatus status) {
        this.weatherInfo = info;
        bindWeather(info, status);
    }

    public void bindWeather(WeatherInfo2 info, WeatherCallback.LoadStatus status) {
    }

    public void showPlaceholder(WeatherCallback.LoadStatus status) {
    }

    /** Shows the kept weather again, e.g. in the other temperature unit. */
    public void onRefresh() {
    }

    public void onShow() {
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
        onRefresh();
    }

    public void onDestroy() {
    }
}
