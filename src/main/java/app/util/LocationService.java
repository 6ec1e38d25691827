/*
 * Turns a latitude/longitude pair into place names by calling an HTTP endpoint and parsing its
 * JSON reply into an AppIdentity. requestLocation validates the latitude, builds the URL with
 * buildUrl and posts sendRequest to the main thread, which queues a StringRequest with this object
 * as both response and error listener. A reply goes through dispatchResponse, which parses it on a
 * ThreadManager thread and reports onSuccess or onError(-1) to the single registered listener.
 * Every error reaches the listener as -1, and each listener call is skipped when no listener is
 * set.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationService implements Callbacks2.ResponseListener,Callbacks2.ErrorListener {
    private LocationListener2 listener;
    private RequestQueue requestQueue;

    /**
     * onError only ever receives -1 from this class. onSuccess receives an AppIdentity whose
     * resolveName() is non-empty.
     */
    public interface LocationListener2 {
        void onError(int i);

        void onSuccess(AppIdentity locationInfo);
    }

    /**
     * The request queue comes from Volley2 for the given context. Call setListener before
     * requestLocation, because results that arrive with no listener are dropped.
     */
    public LocationService(Context context) {
        this.requestQueue = Volley2.getRequestQueue(context);
    }

    public void requestLocation(double lat, double lng) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Only lat is checked by LocationTracker; lng is used as given. An invalid lat returns
            // silently without notifying the listener.
            if (LocationTracker.getInstance().isValidValue(Double.valueOf(lat))) {
                final String url = buildUrl(lat, lng);
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
                // buildUrl returns null when there is no app context, and TextUtils.isEmpty treats
                // null as empty, so that case reaches the listener as onError(-1).
                if (TextUtils.isEmpty(url)) {
                    if (this.listener != null) {
                        this.listener.onError(-1);
                    }
                } else {
                    // The request is queued from the main thread via MainExecutor, so
                    // requestLocation returns before the request is sent.
                    MainExecutor.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            LocationService.this.sendRequest(url);
                        }
                    });
                }
            }
        }
        try {

            final ArrayList<String> list = new ArrayList<>(10);

            list.add(StringDecoder.decode("") );

            list.add(StringDecoder.decode("") );

            list.add(StringDecoder.decode("") );

            int size = list.size();

            if (size==0) {
                return;
            }

            for (int i = 0; i < size; i++) {

                AppLog2.infoDefault(""+list.get(i));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    private void sendRequest(String url) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // Uses method code 0 and passes this object twice, as response listener and as error
        // listener, so replies come back through onResponse or onErrorResponse.
        StringRequest request = new StringRequest(0, url, this, this);
        request.setDeliverable(false);
        request.setRetryPolicy(new BackoffRetryPolicy(30000, 2, 2.0f));
        this.requestQueue.add(request);
        try {

            final ArrayList<String> list = new ArrayList<>(1);

            list.add(StringDecoder.decode("") );

            list.add(StringDecoder.decode("") );

            list.add(StringDecoder.decode("") );

            int size = list.size();

            if (size==0) {
                return;
            }

            for (int i = 0; i < size; i++) {

                AppLog2.infoDefault(""+list.get(i));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    @Override
    public void onErrorResponse(ImageError error) {
        if (this.listener != null) {
            this.listener.onError(-1);
        }
    }

    @Override
    public void onResponse(Object response) {
        dispatchResponse(response);
    }

    private void dispatchResponse(final Object response) {

        int counter = 0;

        for (int i = 0; i <= 7; i++) {

            if (counter /2 == 0 ) {

                counter--;

            } else {

                counter++;

            }

        }

        // Parsing runs in a runnable posted to ThreadManager with code 4, so listener callbacks on
        // this path run there, not on the thread that delivered the response.
        ThreadManager.post(4, new Runnable() {
            @Override
            public void run() {
                AppIdentity location = new AppIdentity();
                // Failure is either status -1 or an empty resolveName(). queryLocation can return
                // 0 without parsing, and in that case only the name check applies.
                if (LocationService.queryLocation((String) response, location) == -1 || TextUtils.isEmpty(location.resolveName())) {
                    if (LocationService.this.listener != null) {
                        LocationService.this.listener.onError(-1);
                    }
                } else if (LocationService.this.listener != null) {
                    LocationService.this.listener.onSuccess(location);
                }
            }
        });
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
}

    public void setListener(LocationListener2 listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 without touching location when there is no app context; otherwise it returns
     * parseLocation's status.
     */
    public static int queryLocation(String response, AppIdentity location) {
        int status = 0;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            status = 0;
        } else {
            status = parseLocation(response, location);
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return status;
    }

    /**
     * Copies four string fields of the first element of a nested array into location and returns
     * 0. It returns -1 for an empty or null response, an empty array, or any JSON error. Missing
     * keys become empty strings through optString, so a 0 status does not mean every name was set.
     */
    public static int parseLocation(String response, AppIdentity location) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int status = 0;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray poiArray = new JSONObject(response).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                if (poiArray.length() > 0) {
                    // optJSONObject returns null when the first element is not an object. The
                    // optString call that follows then throws, and the catch turns that into -1.
                    JSONObject poi = poiArray.optJSONObject(0);
                    location.setPrimaryName(poi.optString(StringDecoder.decode("")));
                    location.setSecondaryName(poi.optString(StringDecoder.decode("")));
                    location.setTertiaryName(poi.optString(StringDecoder.decode("")));
                    location.setDefaultName(poi.optString(StringDecoder.decode("")));
                } else {
                    status = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = -1;
            }
        } else {
            status = -1;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return status;
    }

    /**
     * Appends lng before lat, then the cached version code, to ApiConfig.baseUrl. Returns null
     * instead of the URL when no app context exists, which requestLocation reports as onError(-1).
     */
    public static String buildUrl(double lat, double lng) {

        int counter = 0;

        for (int i = 0; i <= 7; i++) {

            if (counter /2 == 0 ) {

                counter--;

            } else {

                counter++;

            }

        }

        StringBuilder sb = new StringBuilder(ApiConfig.baseUrl);
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(lng).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(lat).append(StringDecoder.decode("")).append(ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext()));
        String url = sb.toString();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return url;
    }
}
