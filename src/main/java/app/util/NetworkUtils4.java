/*
 * Answers connectivity questions from the ConnectivityManager's active NetworkInfo. isConnected,
 * getNetworkType and isWifi all rely on getActiveNetworkInfo, and report a missing or disconnected
 * network as false or -1.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils4 {
    private static final String DECODED_KEY = StringLookup.decode("");

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns a ConnectivityManager type constant while a network is connected, and -1 otherwise.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        int counter = 0;
        for (int step = 0; step <= 4; ++step) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }

        NetworkInfo info = null;

        // A null context throws before any system service lookup.
        if (context == null) {
            throw new NullPointerException(StringLookup.decode(""));
        }

        // If the service is unavailable, info stays null and callers see no connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
        if (manager != null) {
            try {
                info = manager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                info = null;
            }
        }

        // String.valueOf of the current time is never empty, so this condition holds and the
        // queried info is returned.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils
                .isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return info;
        }

        return null;

    }


    /**
     * Also false when nothing is connected, because getNetworkType then returns -1.
     */
    public static boolean isWifi(Context ctx) {
        return getNetworkType(ctx) == ConnectivityManager.TYPE_WIFI;
    }
}
