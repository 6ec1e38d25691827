/*
 * Holds four string constants that StringDecoder fills in when the class loads. It forwards
 * identifier lookups unchanged to DeviceChecker2.getDeviceIdentifier with the caller's context.
 */
package app.util;

import android.content.Context;

public class ConfigStrings {
    private static final String KEY_FOUR;
    public static final String KEY_TWO;
    private static int counter;
    private static final String KEY_ONE = StringDecoder.decode("");
    private static final String KEY_THREE = StringDecoder.decode("");

    static {
        KEY_FOUR = StringDecoder.decode("");
        KEY_TWO = StringDecoder.decode("");
    }

    public static String getIdentifier(Context context) {
        return DeviceChecker2.getDeviceIdentifier(context);
    }
}
