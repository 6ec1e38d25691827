// Stand-in for the weather SDK's city weather model (com.today.weather.request.model), which no
// registry serves: one location's current weather, daily forecast, hourly forecast, sun phase, alerts.
package com.today.weather.request.model;

import java.util.ArrayList;

public class CityWeatherDataModel {

    private final ILocationData location;
    private ArrayList<WeatherData> weather = new ArrayList<>();
    private AlertWeatherData alert;
    private ArrayList<AlertWeatherData> alertList = new ArrayList<>();
    private ArrayList<HourlyForecastData> hourlyForecasts = new ArrayList<>();
    private SunPhaseTimeInfo sunPhase;

    public CityWeatherDataModel(ILocationData location) {
        this.location = location;
    }

    /** @param weather today first, then the following days */
    public void setWeather(ArrayList<WeatherData> weather, AlertWeatherData alert) {
        this.weather = weather != null ? weather : new ArrayList<WeatherData>();
        this.alert = alert;
    }

    public void setHourlyForecasts(ArrayList<HourlyForecastData> hourlyForecasts) {
        this.hourlyForecasts = hourlyForecasts != null ? hourlyForecasts : new ArrayList<HourlyForecastData>();
    }

    public void setSunPhase(SunPhaseTimeInfo sunPhase) {
        this.sunPhase = sunPhase;
    }

    public void setAlertList(ArrayList<AlertWeatherData> alertList) {
        this.alertList = alertList;
    }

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
