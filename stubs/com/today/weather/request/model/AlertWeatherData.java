// Stand-in for the weather SDK's weather alert bean (com.today.weather.request.model).
package com.today.weather.request.model;

public class AlertWeatherData {

    private String id;
    private String timestamp;
    private long publicationTime;
    private long forecastEndTime;
    private int temperatureRange;
    private int temperatureUnit;
    private int weatherCondition;

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPublicationTime(long publicationTime) {
        this.publicationTime = publicationTime;
    }

    public void setForecastEndTime(long forecastEndTime) {
        this.forecastEndTime = forecastEndTime;
    }

    public void setTemperatureRange(int temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setWeatherCondition(int weatherCondition) {
        this.weatherCondition = weatherCondition;
    }
}
