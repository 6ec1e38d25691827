// Stand-in for the weather SDK's city weather model (com.today.weather.request.model), which no
// registry serves: one location's current weather, daily forecast, hourly forecast and sun phase, as
// WeatherManager2 reads them. Only files out of the build fill one, so it reads as empty.
package com.today.weather.request.model;

import java.util.ArrayList;

public class CityWeatherDataModel {

    private final ArrayList<WeatherData> weather = new ArrayList<>();
    private final ArrayList<HourlyForecastData> hourlyForecasts = new ArrayList<>();
    private SunPhaseTimeInfo sunPhase;

    /** Today's weather, or null when there is none. */
    public WeatherData Il1l1Il1Il() {
        return weather.isEmpty() ? null : weather.get(0);
    }

    /** The days after today. */
    public WeatherData[] lI11lll111() {
        if (weather.size() <= 1) {
            return new WeatherData[0];
        }
        return weather.subList(1, weather.size()).toArray(new WeatherData[0]);
    }

    public SunPhaseTimeInfo lIl1IlII1l() {
        return sunPhase;
    }

    public HourlyForecastData[] ll1III111l() {
        return hourlyForecasts.toArray(new HourlyForecastData[0]);
    }
}
