/*
 * Drives a WeatherSync updater, built over a new WeatherCache, on behalf of one WeatherCallback.
 * Construction clears that cache and registers the callback with WeatherSync, and destroy stops
 * the updater and unregisters the same callback. Each presenter therefore needs one destroy call
 * to pair with its construction. getLocalizedCity reads a city name from LocationStore's tracking
 * parameters.
 */
package app.util;

import java.util.HashMap;

/**
 * @Desc: 天气信息加载处理类
 */
public class WeatherPresenter {

    private LocationStore locationStore;
    private WeatherSync updater;
    private WeatherCache weatherCache;
    private WeatherCallback host;

    public WeatherPresenter(WeatherCallback callback) {
        locationStore = LocationStore.getInstance();
        weatherCache = new WeatherCache();
        updater = new WeatherSync(weatherCache, WeatherSync.UpdateMode.DEFAULT);
        updater.getCache().clear();
        host = callback;
        WeatherSync.register(callback);
    }

    public void refresh() {
        if (updater == null) return;

        // Stops the updater and then disables it; the null check covers a presenter whose updater
        // field is unset.
        updater.stop();
        updater.setEnabled(false);
    }

    public void destroy() {
        if (updater != null) {
            updater.stop();
        }
        WeatherSync.unregister(host);
    }

    /**
     * @Desc: 获取本地化城市名
     */
    public String getLocalizedCity() {
        // Four keys are checked in order and the first one present supplies the city; the result
        // is "" when the parameters are null or none of the keys is present.
        String city = "";
        HashMap<String, String> geoInfo = locationStore.buildTrackingParams();

        if (geoInfo != null) {
            if (geoInfo.containsKey(StringDecoder.decode(""))) {
                city = geoInfo.get(StringDecoder.decode(""));
            } else if (geoInfo.containsKey(StringDecoder.decode(""))) {
                city = geoInfo.get(StringDecoder.decode(""));
            } else if (geoInfo.containsKey(StringDecoder.decode(""))) {
                city = geoInfo.get(StringDecoder.decode(""));
            } else if (geoInfo.containsKey(StringDecoder.decode(""))) {
                city = geoInfo.get(StringDecoder.decode(""));
            }
        }

        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return city;
    }
}
