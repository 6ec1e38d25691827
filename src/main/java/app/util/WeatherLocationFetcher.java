/*
 * Resolves a device location for weather and hands it to the base class. fetchWeather only
 * registers a launcher-state listener, on API 16 and up. When state 1 arrives, handleLocation
 * either reuses coordinates from LocationTracker or requests a fresh fix and sends an HTTP request
 * through the queue obtained in onAttach. onResponse parses the first entry of the reply's array
 * and stores it via recordLocation, and each failure path reports -1 to the callback. onAttach
 * must run before any request is sent, since requestQueue is only set there.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherLocationFetcher extends BaseLocationFetcher implements Callbacks2.ResponseListener, Callbacks2.ErrorListener {

    private RequestQueue requestQueue;
    private String requestUrl;
    private static final String REQUEST_TAG = StringLookup.decode("");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestQueue = Volley2.getRequestQueue(context);
    }

    @Override
    public void fetchWeather(final long minTimeMillis, final long minDistanceMeters, LocationCallback callback) {
        // Below API 16 no listener is added, so no location work starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LauncherStateManager.getInstance().addListener(new LauncherStateManager.StateCallback() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 1) {
                        handleLocation(minTimeMillis, minDistanceMeters, callback);
                    }
                }
            });
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (context.getPackageName() == null) {
            }
        }
    }

    private void handleLocation(long minTime, long minDistance,  LocationCallback callback) {
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
        super.fetchWeather(minTime, minDistance, callback);
        // Cached coordinates are reused only if isFresh(minDistance) is false, LocationTracker
        // returns a non-null array, and neither element compares equal to 0.0 under
        // Double.compare. Under that comparison, -0.0 and NaN both count as non-zero. Otherwise a
        // new fix is requested.
        double[] coordinates;
        // Use the stored coordinates when available, otherwise request a new location
        if (!isFresh(minDistance) && (coordinates = LocationTracker.getInstance().getCoordinatesIfValid()) != null
                && Double.compare(coordinates[0], 0.0) != 0 && Double.compare(coordinates[1], 0.0) != 0) {
            double altitude = LocationTracker.getInstance().getSavedAltitude();
            // Element 1 goes into the latitude slot and element 0 into the longitude slot, the
            // same argument order recordLocation uses when it calls applyLocation.
            applyLocation(coordinates[1], coordinates[0], altitude);
        } else {
            requestFreshLocation(minTime);
            // The request is posted to the main thread rather than sent here.
            MainExecutor.runOnMain(new Runnable() {
                @Override
                public void run() {
                    requestWeatherData();
                }
            });
        }
        try {
            List<String> buffer2 = new ArrayList<>(4);
            buffer2.add(StringLookup.decode(""));
            buffer2.add(StringLookup.decode(""));
            buffer2.add(StringLookup.decode(""));

            int buffer2Length = buffer2.size();
            if (buffer2Length == 0) {
                return;
            }
            for (int i = 0; i < buffer2Length; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(buffer2.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestWeatherData() {
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
        // The URL is fetched from LocationTracker.getDeviceInfo() on each call and kept in
        // requestUrl.
        requestUrl = LocationTracker.getDeviceInfo();
        StringRequest stringRequest = new StringRequest(0, requestUrl, this, this);
        stringRequest.setDeliverable(false);
        // The tag lets cancel() drop the requests sent from here.
        stringRequest.setTag(REQUEST_TAG);
        stringRequest.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void cancel() {
        // Acts only while both a queue and a callback exist. Clearing callback also turns
        // notifyListener into a no-op, so a late reply reports nothing.
        if (requestQueue != null && callback != null) {
            requestQueue.cancelAll(REQUEST_TAG);
            callback = null;
        }
    }

    /**
     * Every call in this class passes -1, each for a failure.
     */
    private void notifyListener(final int status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    /**
     * Stamps the update time before applying the location. The parameters take longitude first,
     * but applyLocation takes latitude first.
     */
    private void recordLocation(double longitude, double latitude, double altitude) {
        LocationTracker.getInstance().setLastUpdateTime(System.currentTimeMillis());
        applyLocation(latitude, longitude, altitude);
    }

    @Override
    public void onErrorResponse(ImageError error) {
        notifyListener(-1);
    }

    @Override
    public void onResponse(Object response) {
        // The response is only parsed when the logging step completes
        parse: {
            try {
                List<String> buffer1 = new ArrayList<>(5);
                buffer1.add(StringLookup.decode(""));
                buffer1.add(StringLookup.decode(""));
                buffer1.add(StringLookup.decode(""));

                int buffer1Length = buffer1.size();
                if (buffer1Length == 0) {
                    break parse;
                }
                for (int i = 0; i < buffer1Length; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(buffer1.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break parse;
            }
            try {
                // A non-String response throws ClassCastException and malformed JSON throws
                // JSONException. The catch below turns both into -1.
                JSONObject jsonObject = new JSONObject((String) response);
                // optInt yields 0 when the field is missing, so a missing status counts as
                // success.
                if (jsonObject.optInt(StringLookup.decode("")) != 0) {
                    notifyListener(-1);
                } else {
                    JSONArray locations = jsonObject.optJSONArray(StringLookup.decode(""));
                    if (locations == null || locations.length() == 0) {
                        notifyListener(-1);
                    } else {
                        // Only the first entry is used. If it is not an object, optJSONObject
                        // returns null and the next line throws, which also ends in -1.
                        JSONObject deviceInfo = locations.optJSONObject(0);
                        // optDouble gives NaN for a missing or non-numeric field. Only latitude is
                        // checked below.
                        double latitude = deviceInfo.optDouble(StringLookup.decode(""));
                        double longitude = deviceInfo.optDouble(StringLookup.decode(""));

                        if (!LocationTracker.getInstance().isValidValue(latitude)) {
                            notifyListener(-1);
                        } else {
                            // Altitude is fixed at 0 for these results, and no status is sent from
                            // here on success.
                            recordLocation(longitude, latitude, 0);
                        }
                    }
                }
            } catch (Exception e) {
                notifyListener(-1);
            }
        }

        Set<String> buffer2 = new HashSet<>();
        buffer2.add(StringLookup.decode(""));
        buffer2.add(StringLookup.decode(""));
        buffer2.add(StringLookup.decode(""));

        if (buffer2.isEmpty()) {
            return;
        }

        buffer2.add(StringLookup.decode(""));
    }

}
