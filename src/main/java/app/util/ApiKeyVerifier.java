/*
 * Checks an API key, read from the app's manifest meta-data, against a remote verify endpoint and
 * caches how long the answer stays valid in private shared preferences. verifyApiKey reads the
 * stored expiry through getLongPref. While the current epoch second is before that expiry it
 * returns true with no network call. Otherwise it POSTs a JSON body with the key in a request
 * header and, on HTTP 200, stores a new expiry through setLongPref. Both preference helpers use
 * the same preference file, so what one writes is what the other reads. isNetworkConnected stands
 * apart and reports Wi-Fi connectivity only.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ApiKeyVerifier {


    /**
     * Returns def when the key has never been written, so a missing expiry reads as 0.
     */
    public static long getLongPref(Context c, String key, long def) {
        SharedPreferences pref = c.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE);
        long val = pref.getLong(key, def);
        return val;
    }


    /**
     * Makes up to four attempts, because retryCount counts down from 3 and the loop still runs at
     * 0. Any exception or non-200 response moves on to the next attempt, and false comes back only
     * after all four fail.
     */
    public static boolean verifyApiKey(Context c) {
        int maxRetry = 3;
        int retryCount = maxRetry;
        while (retryCount >= 0) {
            try {
                Long expire = getLongPref(c, "key_expire", 0);
                Long epoch = System.currentTimeMillis() / 1000;
                // With the default expiry of 0, the first call on a device always goes to the
                // server. With expire 1700 and epoch 1600 the else branch returns true at once.
                if (epoch >= expire) {
                    URL url = new URL("https://sla-intl.trustlook.com/" + "verify");
                    String msg = "post to url: " + url + " " + (retryCount - 1);

                    HttpURLConnection connection = ((HttpURLConnection) url.openConnection());
                    String apiKey = getApiKey(c);
                    String hostPackageName = c.getPackageName();

                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("X-TL-APIKEY", apiKey);

                    int timeout = 1000 * 30;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);

                    JSONObject obj = new JSONObject();
                    obj.put("host_pkg_name", hostPackageName);
                    obj.put("function", "wifi");
                    String log = "verifyApiKey payload:" + obj;
                    // The body must be written and the writer closed before getResponseCode, which
                    // completes the request and waits for the reply.
                    OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    BufferedWriter writer = new BufferedWriter(out);
                    writer.write(obj.toString());
                    writer.close();

                    if (connection.getResponseCode() == 200) {

                        // The key's lifetime in seconds follows the '=' of the Cache-Control header
                        String cache = connection.getHeaderField("Cache-Control");
                        // Example: "max-age=3600" splits into "max-age" and "3600", so sec is 3600
                        // and the key is cached for an hour from now. Without an '=' the old
                        // expiry stays in place and true is still returned.
                        if (cache.contains("=")) {
                            int sec = Integer.valueOf(cache.split("=")[1]);
                            long exp = sec + System.currentTimeMillis() / 1000;
                            setLongPref(c, "key_expire", exp);
                            log = "Key is valid for " + sec + " until " + exp;
                        }
                        return true;
                    }
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("TL", "Verify API key error:" + e.getMessage());
            }

            retryCount--;
        }
        return false;
    }

    /**
     * Returns an empty string when the package lookup fails or the app has no meta-data bundle
     * (the resulting NullPointerException is caught), and null when the bundle has no entry for
     * the key.
     */
    public static String getApiKey(Context context) {
        String apiKey = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            apiKey = metaData.getString("com.trustlook.ApiKey");

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TL", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("TL", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return apiKey;
    }


    /**
     * commit blocks until the value is written to storage, unlike apply.
     */
    public static void setLongPref(Context c, String key,  long value) {
        SharedPreferences pref = c.getSharedPreferences( "trustlook_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is queried, so a mobile data connection alone counts as not
        // connected here.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

}
