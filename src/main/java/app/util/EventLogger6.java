/*
 * Static helpers that forward event names and values to the EventReporter4 singleton as
 * alternating key and value strings. logEvent, logEventWithData and logInt send only when
 * FeatureGate2.checkEligibility passes, and pass false as the first argument. logEventWithRef,
 * logMessage and logEventLabeled send on every call and pass true.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class EventLogger6
{
    /**
     * Requires both an application context and a passing eligibility check before anything is
     * reported.
     */
    public static void logEvent(final String s, final String s2) {
        if (BaseApplication.getAppContext() != null && FeatureGate2.checkEligibility()) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), s, StringDecoder.decode(""), s2);
        }
        final HashSet<String> set = new HashSet<>(9);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }
    
    /**
     * Delegates with null as the third value, so the reporter is handed null under the third key.
     */
    public static void logEventWithData(final String s, final String s2) {
        logEventWithData(s, s2, null);
    }

    /**
     * Unlike logEvent, this checks only the eligibility gate, not whether an application context
     * exists, and logs an error line on every call.
     */
    public static void logEventWithData(final String s, final String s2, final String s3) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (FeatureGate2.checkEligibility()) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), s, StringDecoder.decode(""), s2, StringDecoder.decode(""), s3);
        }
        final String str = StringDecoder.decode("");
        final int length = str.length();
        final StringBuilder sb = new StringBuilder(new StringBuffer().append(str).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; --i) {
            sb.append(str.charAt(i));
        }
        sb.toString().isEmpty();
    }
    
    public static void logEventWithRef(final String s, final String s2, final String s3) {
        // The value sent under the second key is chosen by FeatureGate2.runScheduledCheck, which
        // is invoked on every call; s2 is sent before s, not after it.
        EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""), s2, StringDecoder.decode(""), StringDecoder.decode(FeatureGate2.runScheduledCheck() ? "" : ""), StringDecoder.decode(""), s, StringDecoder.decode(""), s3);
    }
    
    /**
     * The integer is sent as its decimal string, for example -42 becomes "-42".
     */
    public static void logInt(final int n) {
        if (!FeatureGate2.checkEligibility()) {
            return;
        }
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(n));
    }
    
    public static void logMessage(final String s) {
        EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""), s);
    }
    
    public static void logEventLabeled(final String s, final String s2, final String s3) {
        EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""), s2, StringDecoder.decode(""), s, StringDecoder.decode(""), s3);
    }
}
