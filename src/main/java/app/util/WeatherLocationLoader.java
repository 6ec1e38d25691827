/*
 * Searches for locations by query. It requests the search URL with 20-second timeouts and parses
 * the JSON reply into location objects. A request exception, an empty body or bad JSON all yield
 * null rather than an empty list. A request exception is also reported to the registered bridge
 * when one exists. The same ReportCondition goes to the request and is checked again before each
 * parsed entry.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.today.weather.request.model.ILocationData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherLocationLoader implements LocationSearcher {

    @Override
    public List<ILocationData> searchLocations(String q, ReportCondition condition) {
        NetworkClient httpStr = NetworkClientFactory.getInstance().getHttpStack().createClient();
        // Percent-encodes the URL but leaves the listed characters alone, so separators such as /
        // ? & = and existing % escapes pass through.
        String url = Uri.encode(WeatherUrls.searchUrl(q), "@#&=*+-_.,:!?()/~'%");
        Logger7.info("WeatherSdkLoader", "请求天气: search: " + url);
        try {
            // url is reused to hold the response body. On an exception the assignment never
            // happens, so the error report gets the request URL.
            url=httpStr.request(url, 20000, 20000, condition);
        } catch (Exception e) {
            e.printStackTrace();
            if (BridgeRegistry.instance.getBridge() != null)
                BridgeRegistry.instance.getBridge().reportError(0, e.getMessage(), url, null);
            return null;
        }
        if (!TextUtils.isEmpty(url)) {
            return parseLocations(url, condition);
        }
        return null;
    }

    private static List<ILocationData> parseLocations(String s, ReportCondition condition) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The reply must contain data.locations. A missing key throws, and the catch below
            // returns null.
            JSONArray locations = jsonObject.getJSONObject("data")
                    .getJSONArray("locations");
            int len = locations.length();
            List<ILocationData> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                // A non-null condition that reports enabled discards all entries parsed so far and
                // returns null.
                if (condition != null && condition.isEnabled()) {
                    return null;
                }
                JSONObject json = locations.optJSONObject(i);
                // optDouble yields NaN for a missing Lat or Lon. A missing Country, Region or Name
                // throws instead.
                double lat = json.optDouble("Lat");
                double lon = json.optDouble("Lon");
                String country = json.getString("Country");
                String region = json.getString("Region");
                String name = json.getString("Name");

                StringBuilder sb = new StringBuilder();
                // Example: Name Paris, Region Ile-de-France and Country France give "Paris,
                // Ile-de-France, France". When the name equals the region, only "Region, Country"
                // is written.
                if (!region.equals(name)) {
                    sb.append(name).append(", ");
                }
                sb.append(region)
                        .append(", ")
                        .append(country);

                ILocationData data = LocationDataFactory.create();
                data.setLatitude(lat);
                data.setLongitude(lon);
                data.setFullName(sb.toString());
                data.setName(name);
                data.setRegion(region);
                data.setCountry(country);

                list.add(data);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
