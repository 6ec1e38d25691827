/*
 * Gets the device's active network description from the connectivity service and checks it for a
 * live connection, turning a failed lookup or a missing network into null or false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils3 {

    private static final String TAG = StringDecoder.decode("");

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        try {
            // Any exception from the lookup, such as a missing network-state permission, is turned
            // into null, so callers must handle null.
            return connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected(NetworkInfo info) {
        // Null means no active network, so it counts as not connected.
        return info != null && info.isConnected();
    }
}
