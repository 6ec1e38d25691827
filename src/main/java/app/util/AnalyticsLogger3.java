/*
 * Sends an analytics event to Logger6 as a Bundle of type, counter, detail and extra values. With
 * no app context it only logs a warning.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;

import com.sys.launcher.app.BaseApplication;

public class AnalyticsLogger3 {

    private static final String COUNTER_KEY = StringLookup.decode("");

    public static void logEvent(int type, int detail, int extra) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // The counter is updated before the bundle is built, so a type 4 event sends its own
            // increment. For example, a stored 2 becomes 3, is saved, and 3 is sent. Any other
            // type sends 2 and leaves the store unchanged.
            int incrementCounter = incrementCounter(type);
            Bundle bundle = new Bundle();
            bundle.putInt(StringLookup.decode(""), type);
            bundle.putInt(StringLookup.decode(""), incrementCounter);
            bundle.putInt(StringLookup.decode(""), detail);
            bundle.putInt(StringLookup.decode(""), extra);
            Logger6.getInstance().log(StringLookup.decode(""), bundle);
        }
        int sdkInt2 = Build.VERSION.SDK_INT;
    }

    private static int incrementCounter(int type) {
        int count = PrefsStore7.instance.getInt(COUNTER_KEY, 0);
        if (type == 4) {
            count++;
            PrefsStore7.instance.setInt(COUNTER_KEY, count);
        }
        return count;
    }
}
