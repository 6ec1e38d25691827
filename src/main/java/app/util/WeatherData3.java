/*
 * Holds one city's weather readings as plain fields. The city is fixed at construction, and the
 * condition, high and low temperatures, humidity and wind direction are filled in later through
 * setters. Temperatures and wind direction are kept as text and humidity as an int, with no
 * validation or conversion.
 */
package app.util;

public class WeatherData3 {
    String city;
    String condition;
    String highTemp;
    /**
     * Stays 0 until setHumidity is called, so an unset reading looks the same as a real zero.
     */
    int humidity;
    String lowTemp;
    String windDirection;

    /**
     * The city has no setter, so a different city needs a new instance.
     */
    public WeatherData3(String city) {
        this.city = city;
    }

    public int getHumidity() {
        return this.humidity;
    }

    public String getCity() {
        return this.city;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getWindDirection() {
        return this.windDirection;
    }

    public String getHighTemp() {
        return this.highTemp;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getLowTemp() {
        return this.lowTemp;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }
}
