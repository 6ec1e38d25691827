/*
 * Sends one non-test event whose parameters pair fixed names with the given key, value and extra.
 */
package app.util;

public class StatsReporter3 {

    public static void report(String key, String value, String extra) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), key, StringDecoder.decode(""), value, StringDecoder.decode(""), extra);
    }
}
