/*
 * Parses a JSON weather reply into daily forecasts, hourly forecasts, weather alerts and sun-phase
 * times, each section keeping its data under a language key. parse checks the result code first,
 * then reads each section in turn, handing per-entry conversion to WeatherJsonParser. Hourly and
 * sun-phase errors are caught locally, while malformed root JSON makes parse return false unless
 * an earlier call left forecasts in place. The lists stay null until their section has been
 * parsed.
 */
package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.AlertWeatherData;
import com.today.weather.request.model.HourlyForecastData;
import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherResponse {

    private int resultCode;
    private ArrayList<WeatherData> weatherData;
    private ArrayList<HourlyForecastData> hourlyForecasts;
    private ArrayList<AlertWeatherData> alertList;
    private AlertWeatherData alertWeather;
    private SunPhaseTimeInfo sunPhase = null;

    public boolean parse(String jsonContent, String language) {
        if (TextUtils.isEmpty(jsonContent)) {
            return false;
        }

        try {
            JSONObject rootObj = new JSONObject(jsonContent);
            // optInt yields 0 for a missing or non-numeric rc, so such replies fail just as an
            // explicit 0 does.
            resultCode = rootObj.optInt("rc");

            if (resultCode == 0) {
                return false;
            }

            int uvi = 0;
            JSONObject hourObj = rootObj.optJSONObject("hourly_forecast");
            if (hourObj != null) {
                // The UV index comes from the top level of the hourly_forecast object, defaults to
                // 0, and is applied to the first daily entry below.
                uvi = hourObj.optInt("uvi");
            }

            if (!rootObj.isNull("forecast")) {
                // forecast maps language codes to arrays; a missing language or an empty array
                // leaves weatherData as it was, including data from an earlier parse call.
                JSONArray saJsonArray = rootObj.optJSONObject("forecast").optJSONArray(language);
                if (saJsonArray != null && saJsonArray.length() > 0) {
                    weatherData = new ArrayList<>();
                    for (int i = 0; i < saJsonArray.length(); i++) {
                        JSONObject weatherObj = saJsonArray.optJSONObject(i);
                        if (weatherObj != null) {
                            WeatherData weatherData1 = WeatherJsonParser.parseWeather(weatherObj);
                            // only the first forecast entry carries the current UV index
                            if (i == 0) {
                                weatherData1.setUvi(uvi);
                            }

                            // Entries whose parser result or weather field is null are dropped, so
                            // weatherData can be shorter than the JSON array.
                            if (weatherData1 != null && weatherData1.getWeather() != null) {
                                weatherData.add(weatherData1);
                            }
                        }
                    }
                }
            }

            try {
                JSONObject hourlyJsonObj = rootObj.optJSONObject("hourly_forecast");
                if (hourlyJsonObj != null) {
                    parseHourly(hourlyJsonObj.optJSONArray(language));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject sunPhaseObj = rootObj.optJSONObject("sun_phase");
                if (sunPhaseObj != null) {
                    JSONObject locObj = sunPhaseObj.optJSONObject(language);
                    if (locObj != null) {
                        // getJSONObject throws when td is absent or not an object; the catch
                        // leaves sunPhase at its earlier value.
                        parseSunPhase(locObj.getJSONObject("td"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject alertObj = rootObj.optJSONObject("alert_list");
            if (alertObj != null) {
                parseAlerts(alertObj.optJSONArray(language));
            }

        } catch (JSONException e) {
        }

        // Success means at least one daily entry was kept: an array of three with one entry
        // lacking weather gives size 2 and returns true.
        return weatherData != null && weatherData.size() > 0;
    }

    private void parseHourly(JSONArray hourlyArray) {
        if (hourlyArray == null || hourlyArray.length() == 0) {
            return;
        }
        // A null or empty array has already returned and kept the old list; otherwise the old list
        // is replaced by a fresh one.
        if(hourlyForecasts != null) {
            hourlyForecasts.clear();
            hourlyForecasts = null;
        }
        hourlyForecasts = new ArrayList<>();
        int size = hourlyArray.length();
        for (int i = 0; i < size; i++) {
            try {
                // A non-object element or a parser exception skips only that hour; the rest are
                // still collected.
                JSONObject obj = hourlyArray.getJSONObject(i);
                HourlyForecastData hData = null;
                try {
                    hData = WeatherJsonParser.parseHourly(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (hData != null) {
                    hourlyForecasts.add(hData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSunPhase(JSONObject set) {
        // Guards against the JSONObject.NULL sentinel; sunPhase is cleared before parsing, so a
        // parser exception leaves it null.
        if (set == JSONObject.NULL) {
            return;
        }
        try {
            sunPhase = null;
            sunPhase = WeatherJsonParser.parseSunPhase(set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAlerts(JSONArray alertType) {
        if (alertType == null) {
            return;
        }

        int len = alertType.length();
        // The list is replaced whenever the language array exists, so an empty array yields an
        // empty list rather than null; elements that are not objects are skipped.
        alertList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject obj = alertType.getJSONObject(i);
                AlertWeatherData locationData = WeatherJsonParser.parseAlert(obj);
                if (locationData != null) {
                    alertList.add(locationData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<WeatherData> getWeatherData() {
        return weatherData;
    }

    public ArrayList<AlertWeatherData> getAlertList() {
        return alertList;
    }

    public AlertWeatherData getAlertWeather() {
        return alertWeather;
    }

    public ArrayList<HourlyForecastData> getHourlyForecasts() {
        return hourlyForecasts;
    }

    public SunPhaseTimeInfo getSunPhase() {
        return sunPhase;
    }

}
