/*
 * Starts the AppsFlyer SDK at launch when a stored timestamp falls on today or when this launcher
 * is the default home app, and forwards custom events to the same SDK. trackAppLaunch first writes
 * a few decoded strings to the info log. It then decides whether to start tracking. An exception
 * while logging skips the tracking step but still reaches the closing error-log call.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * Key passed to each AppsFlyer start call in this class.
     */
    public static final String ANALYTICS_KEY = StringDecoder.decode("");

    public static void trackAppLaunch(Context context, boolean recordTime) {
        // Every break from this labeled block jumps to the error-log call after it, so that call
        // runs on each path.
        tracking: {
            try {
                ArrayList<String> arrayList = new ArrayList<String>(4);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break tracking;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch(Exception e) {
                e.printStackTrace();
                break tracking;
            }
            // The current time is passed as the default value for the stored timestamp. If the
            // timestamp is not today, tracking starts only when this launcher is the default home
            // app.
            if(DateUtils.isToday(Long.valueOf(PrefsStore7.instance.getLong(StringDecoder.decode(""), System.currentTimeMillis())))) {
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppsFlyerLib.getInstance().start(context, AnalyticsHelper.ANALYTICS_KEY);
                // With recordTime false, the stored timestamp is left as it was.
                if(recordTime) {
                    PrefsStore7.instance.setLong(StringDecoder.decode(""), System.currentTimeMillis());
                }
            } else if(PackageUtils.isDefaultHome(LauncherCore.getInstance().getContext())) {
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppsFlyerLib.getInstance().start(context, AnalyticsHelper.ANALYTICS_KEY);
                if(recordTime) {
                    PrefsStore7.instance.setLong(StringDecoder.decode(""), System.currentTimeMillis());
                }
            }
        }

        // Reached both after tracking and after an early break.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Hands the event straight to the AppsFlyer instance, with no checks or logging.
     */
    public static void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }
}
