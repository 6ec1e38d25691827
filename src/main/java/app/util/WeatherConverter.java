package app.util;

import com.today.weather.request.model.HourlyForecastData;
import com.today.weather.request.model.ILocationData;
import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/** Turns the weather SDK's beans into the app's weather model (ScheduleConfig entries, DateRange, WeatherData2). */
public class WeatherConverter {

    /** The days of a forecast, today first, by their date ("yyyyMMdd"). */
    public static HashMap<String, ScheduleConfig> convert(WeatherData[] days) {
        HashMap<String, ScheduleConfig> map = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar day = Calendar.getInstance();
        for (WeatherData data : days) {
            if (data != null) {
                ScheduleConfig config = new ScheduleConfig();
                config.setDate(format.format(day.getTime()));
                config.setLevels(data.getWeather());
                map.put(config.getDate(), config);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return map;
    }

    /** The hours of a forecast, by their hour ("HH:00"). */
    public static ArrayList<ScheduleConfig> convert(HourlyForecastData[] hours) {
        ArrayList<ScheduleConfig> list = new ArrayList<>();
        for (HourlyForecastData data : hours) {
            ScheduleConfig config = new ScheduleConfig();
            config.setDate(String.format(Locale.US, "%02d:00", data.Il1l1Il1Il()));
            config.setLevels(data.IlI1I1IlIl());
            list.add(config);
        }
        return list;
    }

    /** Today's sunrise and sunset; null when either is missing. */
    public static DateRange convert(SunPhaseTimeInfo info) {
        if (info == null) {
            return null;
        }
        Calendar sunrise = todayAt(info.getSunrise());
        Calendar sunset = todayAt(info.getSunset());
        return sunrise == null || sunset == null ? null : new DateRange(sunrise, sunset);
    }

    private static Calendar todayAt(String time) {
        try {
            String[] parts = time.split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /** The weather now, with the day's high and low. */
    public static WeatherData2 convert(WeatherData data) {
        if (data == null) {
            return null;
        }
        WeatherData2 weather = new WeatherData2();
        weather.currentC = data.getCurrentTemperature();
        weather.highestC = data.getMaxTemp();
        weather.lowestC = data.getMixTemp();
        weather.temperature = String.valueOf(data.getFeelsLike());
        weather.humidity = String.valueOf(data.getHumidity());
        weather.windSpeed = data.getWindKph();
        return weather;
    }

    /** The place by its address levels; null for no place. */
    public static AppIdentity convert(ILocationData location) {
        if (location == null) {
            return null;
        }
        AppIdentity identity = new AppIdentity();
        identity.setPrimaryName(location.getCountryName());
        identity.setSecondaryName(location.getProvinceName());
        identity.setTertiaryName(location.getCityName());
        identity.setDefaultName(location.getAreaName());
        return identity;
    }
}
