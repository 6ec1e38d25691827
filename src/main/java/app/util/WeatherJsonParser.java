/*
 * Turns weather JSON objects into model objects, with one parser each for a day's weather, sunrise
 * and sunset, an alert, and an hourly entry. Each parser fills a fresh model and sets a field only
 * when its value is present and parses, so other fields keep the model's defaults. Malformed
 * numbers are mostly swallowed, but a non-number inside the daily wc or wctd arrays throws
 * JSONException out of parseWeather. Alert times go through dayEndSeconds to get the end of the
 * publication day.
 */
package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.AlertWeatherData;
import com.today.weather.request.model.HourlyForecastData;
import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherJsonParser {

    /**
     * 解析 当天或某天天气
     *
     * @param object JSONObject
     * @return WeatherData
     * @throws JSONException JSONException
     */
    public static WeatherData parseWeather(JSONObject object) throws JSONException {
        WeatherData weatherData = new WeatherData();
        // The date string goes into the temperature unit field. isNull is true both for a missing
        // key and for an explicit JSON null.
        if (!object.isNull("date")) {
            weatherData.setTemperatureUnit(object.optString("date"));
        }
        // This timestamp is overwritten further down if up holds a parseable number of seconds.
        if (!object.isNull("d")) {
            weatherData.setTimestamp(object.optString("d"));
        }

        if (!object.isNull("wc")) {
            JSONArray jsonArray = object.optJSONArray("wc");
            if (jsonArray != null) {
                int length = jsonArray.length();
                int[] weatherConditionArr = new int[length];
                for (int i = 0; i < length; i++) {
                    // getInt throws JSONException on an element that is not a number, which aborts
                    // the whole parse; parseHourly uses optInt instead and stores 0.
                    weatherConditionArr[i] = jsonArray.getInt(i);
                }
                weatherData.setWeatherConditions(weatherConditionArr);
            }
        }
        if (!object.isNull("wctd")) {
            JSONArray jsonArray = object.optJSONArray("wctd");
            if (jsonArray != null) {
                int length = jsonArray.length();
                int[] weatherConditionTarr = new int[length];
                for (int i = 0; i < length; i++) {
                    weatherConditionTarr[i] = jsonArray.getInt(i);
                }
                weatherData.setRh(weatherConditionTarr);
            }
        }
        if (!object.isNull("tn")) {
            // optInt turns a numeric string such as "12" into 12 and gives 0 for text that is not
            // a number.
            weatherData.setCurrentTemperature(object.optInt("tn"));
        }
        if (!object.isNull("tl")) {
            weatherData.setMixTemp(object.optInt("tl"));
        }
        if (!object.isNull("th")) {
            weatherData.setMaxTemp(object.optInt("th"));
        }
        // getString also renders a numeric value as text, so 57 and "57" both parse. "57.5"
        // throws, the exception is swallowed, and air pollution stays unset.
        if (!object.isNull("aqi") && !TextUtils.isEmpty(object.getString("aqi"))) {
            try {
                weatherData.setAirPollution(Integer.parseInt(object.getString("aqi")));
            } catch (Exception e) {
            }
        }

        if (!object.isNull("kph")) {
            JSONArray jsonArray = object.optJSONArray("kph");
            // Only the first element is kept, so ["12","7"] stores "12"; an empty array leaves
            // wind kph unset.
            if (jsonArray != null && jsonArray.length() > 0) {
                weatherData.setWindKph(jsonArray.optString(0));
            }
        }

        if (!object.isNull("mph")) {
            JSONArray jsonArray = object.optJSONArray("mph");
            if (jsonArray != null && jsonArray.length() > 0) {
                weatherData.setWindSpeed(jsonArray.optString(0));
            }
        }

        // 体感温度 fl
        if (!object.isNull("fl")) {
            try {
                int parseInt = Integer.parseInt(object.getString("fl"));
                weatherData.setFeelsLike(parseInt);
            } catch (Exception e) {
            }
        }
        // 湿度
        String rh = object.optString("rh");
        // optString returns an empty string for a missing key, and isDigitsOnly rejects signs and
        // decimals, so only values like "65" reach parseInt. A digit string beyond int range still
        // throws and is caught.
        if (!TextUtils.isEmpty(rh) && TextUtils.isDigitsOnly(rh)) {
            try {
                int i = Integer.parseInt(rh);
                weatherData.setHumidity(i);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // 能见度
        object.optString("v_km");
        TextUtils.isEmpty(rh);
        // 风向码
        if (!object.isNull("wd")) {
            JSONArray jsonArray = object.optJSONArray("wd");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Wind direction takes the first code only; a first element that is not a number
                // gives 0.
                weatherData.setWindDirection(jsonArray.optInt(0));
            }
        }
        // 气压 p_mb
        String p_mb = object.optString("p_mb");
        if (!TextUtils.isEmpty(p_mb)) {
            try {
                // A value such as "1013.2" becomes 1013.2f and is stored through setSs. Text that
                // does not parse is printed and skipped.
                float pressure = Float.valueOf(p_mb);
                weatherData.setSs(pressure);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // 时间戳（秒），转换为毫秒
        String up = object.optString("up");
        if (!TextUtils.isEmpty(up)) {
            try {
                long upLong = Long.valueOf(up);
                // up is in seconds and the model keeps milliseconds, so "1500" becomes 1500000.
                weatherData.setTimestamp(upLong * 1000);
            } catch (NumberFormatException e) {

            }
        }
        return weatherData;
    }

    /**
     * 解析日出日落
     *
     * @param object JSONObject
     */
    public static SunPhaseTimeInfo parseSunPhase(JSONObject object) {
        // Only the JSONObject.NULL sentinel maps to a null result. Callers must pass a real
        // object, since optString is called on it directly.
        if (object == JSONObject.NULL) {
            return null;
        }
        SunPhaseTimeInfo timeInfo = new SunPhaseTimeInfo();
        String sr = object.optString("sr");
        // An empty string, including the one optString gives for a missing key, leaves sunrise
        // unset.
        if (!TextUtils.isEmpty(sr)) {
            timeInfo.setSunrise(sr);
        }
        String ss = object.optString("ss");
        if (!TextUtils.isEmpty(ss)) {
            timeInfo.setSunset(ss);
        }

        return timeInfo;
    }

    /**
     * 解析alert
     *
     * @param object JSONObject
     * @return AlertWeatherData
     */
    public static AlertWeatherData parseAlert(JSONObject object) {
        // Here a plain Java null is checked. Missing integer keys below default to 0, and missing
        // strings to empty text.
        if (object == null) {
            return null;
        }
        AlertWeatherData alertWeatherData = new AlertWeatherData();
        int at = object.optInt("at");
        int alertLevel = object.optInt("al");
        String pt = object.optString("pt");
        object.optString("et");
        String tt = object.optString("tt");
        String desc = object.optString("desc");// 天气简要描述
        int source = object.optInt("source");
        try {
            // The publication time must be all digits. It is stored as seconds and also fed to
            // dayEndSeconds, so the forecast end falls at 23:59 local time that day.
            if (!TextUtils.isEmpty(pt) && TextUtils.isDigitsOnly(pt)) {
                long aLong = Long.parseLong(pt);
                alertWeatherData.setPublicationTime(aLong);
                long l = dayEndSeconds(aLong);
                alertWeatherData.setForecastEndTime(l);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tt != null) {
            alertWeatherData.setId(tt.trim());
        }
        if (desc != null) {
            // After trimming, each newline becomes a tab, so a two-line description is stored on
            // one line through setTimestamp.
            String descT = desc.trim().replaceAll("\\n", "\t");
            alertWeatherData.setTimestamp(descT);
        }
        // The alert type, level and source integers are stored through the temperature range, unit
        // and condition setters, in that order.
        alertWeatherData.setTemperatureRange(at);
        alertWeatherData.setTemperatureUnit(alertLevel);
        alertWeatherData.setWeatherCondition(source);
        return alertWeatherData;
    }

    /**
     * 解析每小时
     *
     * @param object JSONObject
     */
    public static HourlyForecastData parseHourly(JSONObject object) {
        if (object == JSONObject.NULL) {
            return null;
        }
        HourlyForecastData hourlyForecastData = new HourlyForecastData();
        String h = object.optString("h");
        try {
            // The hour must be digits only, so "07" sets 7, while "-1" or "7.5" leave the time
            // unset.
            if (!TextUtils.isEmpty(h) && TextUtils.isDigitsOnly(h)) {
                hourlyForecastData.setTime(Integer.parseInt(h));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        JSONArray wcJsonArray = object.optJSONArray("wc");
        if (wcJsonArray != null) {
            int length = wcJsonArray.length();
            int[] wcArray = new int[length];
            for (int i = 0; i < length; i++) {
                // optInt stores 0 for an element that is not a number, so the stored array's
                // length always matches the JSON array.
                wcArray[i] = wcJsonArray.optInt(i);
            }
            hourlyForecastData.setWcUnit(wcArray);
        }
        int tm = object.optInt("tm");
        // 摄氏度
        hourlyForecastData.setTemp(tm);
        // 华氏度
        int tm_f = object.optInt("tm_f");
        hourlyForecastData.setTmFUnit(tm_f);
        // 紫外线指数
        int uvi = object.optInt("uvi");
        hourlyForecastData.setUviUnit(uvi);
        JSONArray wdJsonArray = object.optJSONArray("wd");
        if (wdJsonArray != null) {
            int length = wdJsonArray.length();
            int[] wdArray = new int[length];
            for (int i = 0; i < length; i++) {
                wdArray[i] = wdJsonArray.optInt(i);
            }
            hourlyForecastData.setWdUnit(wdArray);
        }
        JSONArray wsJsonArray = object.optJSONArray("ws");
        if (wsJsonArray != null) {
            int length = wsJsonArray.length();
            int[] wsArray = new int[length];
            for (int i = 0; i < length; i++) {
                wsArray[i] = wsJsonArray.optInt(i);
            }
            hourlyForecastData.setWsUnit(wsArray);
        }
        // 英里制
        JSONArray mphJsonArray = object.optJSONArray("mph");
        if (mphJsonArray != null) {
            int length = mphJsonArray.length();
            // Unlike parseWeather, every element of the mph and kph arrays is kept, as text.
            String[] mphArray = new String[length];
            for (int i = 0; i < length; i++) {
                mphArray[i] = mphJsonArray.optString(i);
            }
            hourlyForecastData.setMphUnit(mphArray);
        }
        // 公制
        JSONArray kphJsonArray = object.optJSONArray("kph");
        if (kphJsonArray != null) {
            int length = kphJsonArray.length();
            String[] kphArray = new String[length];
            for (int i = 0; i < length; i++) {
                kphArray[i] = kphJsonArray.optString(i);
            }
            hourlyForecastData.setKphUnit(kphArray);
        }
        // Precipitation probability stays a string; a missing key stores an empty string.
        String pop = object.optString("pop");
        hourlyForecastData.setPopUnit(pop);
        return hourlyForecastData;
    }

    /**
     * 取当天最晚的时间，即 23:59 格式秒
     *
     * @param seconds 秒
     * @return seconds
     */
    private static long dayEndSeconds(long seconds) {
        // The calendar uses the device's default time zone, so the end of day is local, not UTC.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        calendar.setTimeInMillis(seconds * 1000);
        // Only the year, month, day, hour and minute are reset, so the seconds carry over: an
        // input at 08:15:42 gives 23:59:42 the same day. The milliseconds are already 0 because
        // the input was whole seconds, so dividing by 1000 is exact.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 23, 59);
        sdf.format(calendar.getTime());
        return calendar.getTimeInMillis() / 1000;
    }
}
