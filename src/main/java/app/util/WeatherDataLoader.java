/*
 * Fetches weather JSON for one location from the network client's base URL and parses it. It then
 * copies hourly forecasts, current weather with alerts, sun phase and the alert list into a new
 * CityWeatherDataModel.
 */
package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.CityWeatherDataModel;
import com.today.weather.request.model.ILocationData;

import java.io.IOException;

public class WeatherDataLoader implements WeatherSource {

    /**
     * Returns null instead of throwing when the request raises IOException, the body is empty, or
     * parsing fails for the location's ID, so callers must check for null.
     */
    @Override
    public CityWeatherDataModel fetchWeather(ILocationData location) {
        String json = null;
        try {
            json = HttpUtils.requestWeather(
                    NetworkClientFactory.getInstance().getStack().getBaseUrl(), location);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        WeatherResponse resp = new WeatherResponse();
        if (!resp.parse(json, location.getLocationId())) {
            return null;
        }

        CityWeatherDataModel model = new CityWeatherDataModel(location);
        model.setHourlyForecasts(resp.getHourlyForecasts());
        model.setWeather(resp.getWeatherData(), resp.getAlertWeather());
        model.setSunPhase(resp.getSunPhase());
        model.setAlertList(resp.getAlertList());

        return model;
    }
}
