/*
 * Turns a weather JSON response into a CityWeatherDataModel for one location: sunrise and sunset
 * from the first forecast day, one daily entry per forecast day, and hourly entries for the next
 * 24 hours. parseCityWeather drives the helpers and returns null when the text is empty, when
 * either list comes out empty, or when any step throws. A missing JSON object gives null from
 * optJSONObject, and the later dereference throws into that catch. Sunrise and sunset times marked
 * PM are shifted by twelve hours into 24-hour form.
 */
package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.CityWeatherDataModel;
import com.today.weather.request.model.HourlyForecastData;
import com.today.weather.request.model.ILocationData;
import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParser {

    public static CityWeatherDataModel parseCityWeather(String json, ILocationData loc) {
        if (TextUtils.isEmpty(json))
            return null;
        CityWeatherDataModel model = new CityWeatherDataModel(loc);
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            JSONObject current = data.optJSONObject("Current");
            JSONObject forecast = data.optJSONObject("Forecast");
            JSONArray daysArray = forecast.optJSONArray("ForecastDay");
            // Only the first forecast day's day object feeds the sun phase; if it is absent,
            // parseSunPhase dereferences null and the whole result becomes null.
            JSONObject firstDay = daysArray.optJSONObject(0);
            JSONObject firstDayBody = firstDay.optJSONObject("day");

            SunPhaseTimeInfo sunPhase = parseSunPhase(firstDayBody);

            // The daily and hourly lists must both be non-empty, or no model is returned even
            // though the sun phase parsed.
            ArrayList<WeatherData> daily = parseDaily(current, daysArray);
            if (null == daily || daily.size() == 0)
                return null;

            ArrayList<HourlyForecastData> hourly = parseHourly(daysArray);
            if (null == hourly || hourly.size() == 0)
                return null;

            model.setSunPhase(sunPhase);
            model.setWeather(daily, null);
            model.setHourlyForecasts(hourly);


            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayList<HourlyForecastData> parseHourly(JSONArray daysArray) {
        ArrayList<HourlyForecastData> result = new ArrayList<>();
        // A null return here is treated by the caller the same as an empty list.
        if (null == daysArray)
            return null;
        for (int i = 0; i < daysArray.length(); i++) {
            JSONObject day = daysArray.optJSONObject(i);
            // Days without an hour array are skipped, and hours outside the next-24-hour window
            // are dropped by the -1 check below.
            JSONArray hours = day.optJSONArray("hour");
            if (null == hours)
                continue;
            for (int j = 0; j < hours.length(); j++) {
                JSONObject hour = hours.optJSONObject(j);
                int time = epochToHour(hour.optLong("TimeEpoch"));
                if (time == -1)
                    continue;
                HourlyForecastData data = new HourlyForecastData();
                data.setTime(time);
                data.setIcons(new int[]{IconMapper.mapIcon(hour.optInt("IconCode"), true)});
                data.setTemp(hour.optInt("TempC"));
                result.add(data);
            }
        }

        return result;
    }

    /**
     * Converts epoch seconds to milliseconds and returns the local hour of day, but only for times
     * strictly after now and less than 24 hours ahead; a time two hours ahead gives its hour, a
     * past time gives -1.
     */
    private static int epochToHour(long epoch) {
        epoch *= 1000;
        long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
        if (epoch > now && (epoch - now) < (24 * 60 * 60 * 1000)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(epoch);
            return calendar.get(Calendar.HOUR_OF_DAY);
        }

        return -1;
    }

    private static ArrayList<WeatherData> parseDaily(JSONObject current, JSONArray daysArray) {
        if (null == current || null == daysArray)
            return null;
        ArrayList<WeatherData> result = new ArrayList<>();
        // The first day that has a day object takes the current conditions; days without one are
        // skipped without clearing isFirst, so a later day can receive them.
        boolean isFirst = true;
        for (int i = 0; i < daysArray.length(); i++) {
            JSONObject day = daysArray.optJSONObject(i);
            JSONObject dayObj = day.optJSONObject("day");
            if (null == dayObj)
                continue;
            WeatherData data = new WeatherData();
            if (isFirst) {
                data.setIcons(new int[]{IconMapper.mapIcon(current.optInt("WxIconCode"), true)});
                data.setCurrentTemperature(current.optInt("TempC"));
                data.setMixTemp(dayObj.optInt("MixTemp"));
                data.setMaxTemp(dayObj.optInt("MaxTemp"));
                data.setWindKph(current.optString("WindKph"));
                data.setFeelsLike(current.optInt("FeelsLike"));
                data.setHumidity(current.optInt("Humidity"));
                // The timestamp records when the response was parsed, not a time taken from the
                // JSON.
                data.setTimestamp(System.currentTimeMillis());
                isFirst = false;
            } else {
                data.setIcons(new int[]{IconMapper.mapIcon(dayObj.optInt("IconCode"), false)});
                data.setMixTemp(dayObj.optInt("MixTemp"));
                data.setMaxTemp(dayObj.optInt("MaxTemp"));
            }
            result.add(data);
        }

        return result;
    }

    private static SunPhaseTimeInfo parseSunPhase(JSONObject dayObj) {
        String sunrise = dayObj.optString("Sunrise");
        String sunset = dayObj.optString("Sunset");
        sunrise = normalizeTime(sunrise);
        sunset = normalizeTime(sunset);
        SunPhaseTimeInfo sunPhase = new SunPhaseTimeInfo();
        sunPhase.setSunrise(sunrise);
        sunPhase.setSunset(sunset);
        return sunPhase;
    }

    /**
     * Keeps the text before the first space and shifts it when PM or pm appears anywhere: "06:45
     * PM" becomes "06:45", then "18:45". A string of only spaces splits into nothing and yields
     * null.
     */
    private static String normalizeTime(String time) {
        if (TextUtils.isEmpty(time))
            return null;
        String[] split = time.split(" ");
        if (split.length > 0) {
            if (time.contains("PM") || time.contains("pm"))
                return shiftTwelveHours(split[0]);
            return split[0];
        }

        return null;
    }

    /**
     * Parses HH:mm in the default time zone, adds 43,200,000 ms (twelve hours) and formats back. A
     * parse failure is rethrown unchecked, and parseCityWeather's catch then returns null for the
     * whole model.
     */
    private static String shiftTwelveHours(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        if (null == date) {
            return time;
        }
        return format.format(date.getTime() + 43200000);
    }
}
