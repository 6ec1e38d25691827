package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

/**
 * Parses an hours/minutes duration string into milliseconds.
 */
public class TimeParser {

    /** Hours and minutes -> milliseconds; 0 for empty or malformed input. */
    public static long parseDurationMillis(String hhmm) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        long millis;
        if (!android.text.TextUtils.isEmpty(hhmm)) {
            try {
                String[] sep3 = hhmm.split(StringLookup.decode(""));
                int hours = sep3.length >= 2 ? Integer.parseInt(sep3[0].trim()) : (sep3.length == 1 ? Integer.parseInt(sep3[0].trim()) : 0);
                int min = sep3.length >= 2 ? Integer.parseInt(sep3[1].trim()) : 0;
                long calculateInSeconds = (hours * 60L + min);
                long calculateInMinutes = calculateInSeconds * 60L;

                millis = calculateInMinutes * 1000L;
            } catch (Exception ignore) {
                millis = 0L;
            }
        } else {
            millis = 0L;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0L;
        }
        return millis;
    }
}
