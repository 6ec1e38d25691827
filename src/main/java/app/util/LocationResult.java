package app.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The weather WeatherManager2 brings for a place: the place, its sunrise and sunset, the days (by date) and
 * the hours of the forecast, and the weather now.
 */
public class LocationResult {
    public AppIdentity identity;
    public DateRange range;
    public HashMap<String, ScheduleConfig> scheduleMap;
    public ArrayList<ScheduleConfig> scheduleList;
    public WeatherData2 temperature;
}
