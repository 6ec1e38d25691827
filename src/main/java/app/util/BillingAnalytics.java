/*
 * Static helpers that report billing events through EventReporter4.getInstance().logEvent, always
 * with false as the first argument. Each one sends decoded constant strings, and some also send
 * caller values or values built here. trackDetailed and trackPair check a condition first and skip
 * the report when it fails. trackPair also logs a fixed list of decoded keys through AppLog2. No
 * state is shared between calls.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillingAnalytics {

    /**
     * The caller's pos, ref and count are each placed after a decoded constant argument, in that
     * order.
     */
    public static void trackEvent(String pos, String ref, String count) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                pos, StringDecoder.decode(""), ref,
                StringDecoder.decode(""), count);
    }

    public static void trackFlag(boolean hasRcm) {
        // hasRcm only picks which constant gets decoded and sent; the boolean itself is never
        // passed on.
        String value = StringDecoder.decode(hasRcm ? "" : "");
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                value);
    }

    public static void trackSimple() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void trackName(String des) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), des);
    }

    public static void trackDetailed(String de, String ref, String newDe, String colTime) {
        // Nothing is reported while the application context is null.
        if (BaseApplication.getAppContext() != null) {
            Calendar calendar = Calendar.getInstance();
            // The minute is not zero-padded, so 9:05 gives "9", then the decoded separator, then
            // "5". String.valueOf(ref) below turns a null ref into the text "null".
            String hourStr = calendar.get(Calendar.HOUR_OF_DAY) + StringDecoder.decode("") + calendar.get(Calendar.MINUTE);
            EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""), StringDecoder.decode("")
                    ,StringDecoder.decode(""), StringDecoder.decode(""), hourStr,
                    StringDecoder.decode(""), de,
                    StringDecoder.decode(""), String.valueOf(ref),
                    StringDecoder.decode(""), newDe,
                    StringDecoder.decode(""), colTime);
        }
        boolean isGet = TextUtils.isEmpty(StringDecoder.decode(""));
        String curTime = String.valueOf(System.currentTimeMillis());
        boolean isCur = TextUtils.isEmpty(curTime);
    }

    public static void trackPair(String de, String result) {
        boolean isEnglish = TextUtils.isEmpty(StringDecoder.decode(""));
        String nextTime = String.valueOf(System.currentTimeMillis());
        // The millisecond string is never empty, so only a null or empty result skips the report.
        if ((isEnglish && TextUtils.isEmpty(nextTime)) || TextUtils.isEmpty(result)) {
            // do nothing.
        } else {
            Calendar calendar = Calendar.getInstance();
            // RecentGameHelper.isAutoStartEnabled() decides which constant is decoded as the last
            // reported value.
            String intenUnboost = StringDecoder.decode(RecentGameHelper.isAutoStartEnabled() ? "" : "");
            String hourTimeStr = calendar.get(Calendar.HOUR_OF_DAY) + StringDecoder.decode("") + calendar.get(Calendar.MINUTE);
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    de, StringDecoder.decode(""),
                    result, StringDecoder.decode(""), hourTimeStr, StringDecoder.decode(""), intenUnboost);
        }
        try {
            List<String> keys = new ArrayList<>(2);
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            int len = keys.size();
            if (len == 0) {
                return;
            }
            // Each of the three decoded keys is logged in insertion order. Exceptions are printed
            // and swallowed, so this block never throws out of trackPair.
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(keys.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackOpen() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public static void trackOpenEvent(String markName) {
        // Sends the same first two decoded constants as trackOpen, but puts the caller's markName
        // where trackOpen puts a decoded constant.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                markName);
    }
}
