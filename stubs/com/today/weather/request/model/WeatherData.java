// Stand-in for the weather SDK's one-day weather bean (com.today.weather.request.model).
package com.today.weather.request.model;

import java.util.Arrays;

public class WeatherData {

    private String temperatureUnit;
    private String timestamp;
    private long updateTime;
    private int[] weatherConditions;
    private int[] icons;
    private int[] rh;
    private int currentTemperature;
    private int mixTemp;
    private int maxTemp;
    private int feelsLike;
    private int humidity;
    private int airPollution;
    private int uvi;
    private int windDirection;
    private String windKph;
    private String windSpeed;
    private float ss;

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /** @param updateTime milliseconds */
    public void setTimestamp(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeatherConditions(int[] weatherConditions) {
        this.weatherConditions = weatherConditions;
    }

    /** The condition codes, null when the day has none. */
    public int[] getWeather() {
        return weatherConditions;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setRh(int[] rh) {
        this.rh = rh;
    }

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setMixTemp(int mixTemp) {
        this.mixTemp = mixTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setFeelsLike(int feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setAirPollution(int airPollution) {
        this.airPollution = airPollution;
    }

    public void setUvi(int uvi) {
        this.uvi = uvi;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindKph(String windKph) {
        this.windKph = windKph;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setSs(float ss) {
        this.ss = ss;
    }

    /** The day's date (the "date" field). */
    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getCurrentTemperature() {
        return currentTemperature;
    }

    public int getMixTemp() {
        return mixTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getFeelsLike() {
        return feelsLike;
    }

    public int getHumidity() {
        return humidity;
    }

    public String getWindKph() {
        return windKph;
    }

    @Override
    public String toString() {
        return "WeatherData{date=" + temperatureUnit + ", day=" + timestamp + ", updateTime=" + updateTime
                + ", conditions=" + Arrays.toString(weatherConditions) + ", icons=" + Arrays.toString(icons)
                + ", temp=" + currentTemperature + ", min=" + mixTemp + ", max=" + maxTemp
                + ", feelsLike=" + feelsLike + ", humidity=" + humidity + ", aqi=" + airPollution
                + ", uvi=" + uvi + ", windDirection=" + windDirection + ", kph=" + windKph
                + ", mph=" + windSpeed + ", pressure=" + ss + "}";
    }
}
