package app.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The weather loaded for one place, as the weather cards and widgets bind it: the days by their date
 * key, the hourly entries in time order, the place and its sunrise and sunset.
 */
public class WeatherInfo2 {

    /** The days (WeatherData2) by their date key. */
    public HashMap recordMap;
    /** The hourly entries, earliest first. */
    public ArrayList<WeatherData2> records;
    public AppIdentity identity;
    /** Sunrise and sunset, which pick day or night art. */
    public DateRange range;
    /** Set when this is the kept weather handed over again (see WeatherSync.requestRefresh). */
    public CacheState cacheState;
    public WeatherMeta meta;

    /** The weather now (from WeatherManager2). */
    public WeatherData2 temperature;
}
