/*
 * Answers connectivity questions using ConnectivityManager and TelephonyManager obtained through
 * system-service lookups. isWifiConnected and isNetworkAvailable take a context from the caller.
 * They treat CONNECTED and CONNECTING alike as up, and turn missing managers, missing network info
 * and caught exceptions into false. getNetworkType and isWifiSupported use BaseApplication's
 * context instead. getNetworkType turns the active network into a label, swallows every exception,
 * and falls back to a default label when nothing matched. All methods are static and keep no
 * state.
 */
package app.util;

import android.content.pm.PackageManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

/**
 * Helpers for checking connectivity and the current network type.
 */
public class NetworkUtils2 {

    /**
     * Check whether it is working on WIFI.
     */
    public static boolean isWifiConnected(Context ctx){
        // The service is cast to ConnectivityManager; a null result means there is no manager and
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringLookup.decode(""));
        if (cm == null){
            return false;
        }
        NetworkInfo aNetInfo;
        try{
            aNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo means no Wi-Fi entry is reported, which gives false.
            if(aNetInfo == null){
                return false;
            }
            NetworkInfo.State aState = aNetInfo.getState();
            // CONNECTING counts as connected, so a link still being set up already yields true.
            if(aState == NetworkInfo.State.CONNECTED
                    || aState == NetworkInfo.State.CONNECTING)
                return true;
            else
                return false;
        }catch(NullPointerException e){
            // A NullPointerException anywhere in the lookup is reported as not connected.
            return false;
        }
    }

    /**
     * This function can tell whether there is mobile network or Wi-Fi network
     * @return true there is active mobile network or Wi-Fi network,otherwise return false
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
        if(cm == null){
            return false;
        }
        NetworkInfo aNetInfo = null;

        try{
            // Mobile is checked first. A mobile network that is up returns true without looking at
            // Wi-Fi, and any failure here is ignored so the Wi-Fi check still runs.
            aNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(aNetInfo != null){
                NetworkInfo.State aState = aNetInfo.getState();
                if(aState == NetworkInfo.State.CONNECTED
                        || aState == NetworkInfo.State.CONNECTING){
                    return true;
                }
            }
        }catch(Exception e){
        }

        try{
            // If Wi-Fi info exists, its state decides the result directly; when it is null or the
            // call throws, the method ends with false.
            aNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(aNetInfo != null){
                NetworkInfo.State aState = aNetInfo.getState();
                if(aState == NetworkInfo.State.CONNECTED
                        || aState == NetworkInfo.State.CONNECTING)
                    return true;
                else
                    return false;
            }
        }catch(Exception e){
        }

        return false;
    }

    public static String getNetworkType() {
        String strNetworkType = "";
        try {
            // A null application context makes the getSystemService call throw, and the catch
            // below turns that into the default label.
            Context ctx = BaseApplication.getAppContext();
            ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(StringLookup.decode(""));
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Only the active network is examined; an active Wi-Fi network gets its label
                    // without consulting telephony.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        strNetworkType = StringLookup.decode("");
                    } else {
                        TelephonyManager telManager = (TelephonyManager) ctx
                                .getSystemService(StringLookup.decode(""));
                        if (telManager != null) {
                            int networkType = telManager.getNetworkType();
                            // Telephony types fall into four groups, each with its own label:
                            // GPRS, EDGE, CDMA, 1xRTT and IDEN; UMTS, the EVDO variants, HSPA,
                            // EHRPD and HSPAP; HSDPA and HSUPA; and LTE alone. Any other type
                            // leaves the string empty.
                            switch (networkType) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    strNetworkType = StringLookup.decode("");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    strNetworkType = StringLookup.decode("");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    strNetworkType = StringLookup.decode("");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    strNetworkType = StringLookup.decode("");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Empty covers no active network, an unlisted type and any caught exception, and all of
        // these get the same fallback label.
        if (TextUtils.isEmpty(strNetworkType)) {
            return StringLookup.decode("");
        }
        return strNetworkType;
    }

    public static boolean isWifiSupported() {
        Context context = BaseApplication.getAppContext();
        // Gives false when there is no application context; otherwise it reports whether the
        // package manager lists the Wi-Fi hardware feature.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }
}
