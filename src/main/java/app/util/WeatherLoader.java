package app.util;

import java.util.HashMap;

/**
 * Brings the weather to one weather view: while started it listens to the weather updater and tells
 * its listener when a load starts, the weather that arrives and when the load is over; refresh asks
 * the updater for the weather (the kept one at once, a load when it is due).
 */
public class WeatherLoader implements WeatherCallback {

    private final LockEventListener listener;
    private final WeatherSync sync = new WeatherSync(new WeatherCache(), WeatherSync.UpdateMode.DEFAULT);
    private boolean autoRefresh = true;

    public WeatherLoader(LockEventListener listener) {
        this.listener = listener;
    }

    public void start() {
        WeatherSync.register(this);
        if (autoRefresh) {
            sync.requestRefresh(false);
        }
    }

    public void refresh(boolean force) {
        sync.requestRefresh(force);
    }

    /** @param autoRefresh false: load only when refresh is asked for */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (!autoRefresh) {
            sync.stop();
        }
    }

    public void cancel() {
        WeatherSync.unregister(this);
        sync.stop();
    }

    public String getLocationName() {
        return LocationStore.getInstance().getCachedLocation();
    }

    public WeatherSync getWeatherSync() {
        return sync;
    }

    @Override
    public void notifyRefreshStarted() {
        listener.onStart();
    }

    @Override
    public void notifyWeatherChanged(LoadStatus status) {
        listener.onFinished();
    }

    @Override
    public void onDataLoaded(HashMap<String, String> args, String cityCode, boolean forcesync) {
    }

    @Override
    public void onWeatherUpdated(WeatherInfo2 info, LoadStatus status) {
        listener.onUpdate(info);
        listener.onFinished();
    }

    /** Switches the temperature unit (Celsius / Fahrenheit) and loads the weather again. */
    public void toggleUnitAndRefresh() {
        AppSettings2.getInstance().setFlagF2(!AppSettings2.getInstance().isFlagF2());
        refresh(true);
    }
}
