package app.util;

/**
 * What a loaded weather is about: whether its readings are metric and the place (station) it was
 * loaded for.
 */
public class WeatherMeta {

    public boolean metric;
    /** The place id the weather was loaded for; null when not known. */
    public String station;

    public boolean isMetric() {
        return metric;
    }

    /** @return true when this weather holds for the given place */
    public boolean isValidOn(String station) {
        return this.station == null || this.station.equals(station);
    }
}
