/*
 * Builds GET URLs for the weather list endpoint on ApiConfig.baseUrl, each ending with the app's
 * cached version code read through the application context.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public class WeatherUrls {
    public static final String weatherListUrl = ApiConfig.baseUrl + "/api/v2/weather_list";

    public static String forecastUrl(double lat, double lng) {
        StringBuilder sb = new StringBuilder(weatherListUrl);
        // Doubles are appended in Java's default text form, so 39.9 stays 39.9; day=6 is always
        // sent with the forecast request.
        sb.append("?")
                .append("type=forecast")
                .append("&")
                .append("lng=")
                .append(lng)
                .append("&")
                .append("lat=")
                .append(lat)
                .append("&")
                .append("day=6")
                .append("&version_code=")
                .append(ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext()));
        return sb.toString();
    }

    public static String searchUrl(String query) {
        StringBuilder sb = new StringBuilder(weatherListUrl);
        sb.append("?").append("type=sn").append("&").append("name=").append(query).append("&version_code=").append(ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext()));
        return sb.toString();
    }
}
