/*
 * Static checks for whether a string contains one of four decoded marker strings; null or empty
 * input gives false.
 */
package app.util;

import android.text.TextUtils;

public class StringMatcher {
    /**
     * These markers are decoded once, when the class loads.
     */
    private static final String markerTwo = StringDecoder.decode("");
    private static final String markerThree = StringDecoder.decode("");

    private static final String markerFour = StringDecoder.decode("");

    public static final String markerOne = StringDecoder.decode("");

    public static boolean hasMarkerOne(String str) {
        // This method decodes on every call instead of reading the markerOne constant.
        return !TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(""));
    }

    public static boolean hasMarkerTwo(String str) {
        return !TextUtils.isEmpty(str) && str.contains(markerTwo);
    }


    public static boolean hasMarkerThree(String name) {

        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.contains(markerThree);
    }


    public static boolean hasMarkerFour(String name) {

        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.contains(markerFour);
    }
}
