// Stand-in for the weather SDK's sunrise/sunset bean (com.today.weather.request.model).
package com.today.weather.request.model;

public class SunPhaseTimeInfo {

    private String sunrise;
    private String sunset;

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    /** Sunrise, "HH:mm". */
    public String getSunrise() {
        return sunrise;
    }

    /** Sunset, "HH:mm". */
    public String getSunset() {
        return sunset;
    }

    @Override
    public String toString() {
        return "SunPhaseTimeInfo{sunrise=" + sunrise + ", sunset=" + sunset + "}";
    }
}
