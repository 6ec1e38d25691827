/*
 * Shared constants: three string keys built by StringDecoder, and integer type codes with -1 for
 * none and 1 through 8 for the numbered types.
 */
package app.util;

public class AppConstants4 {
    public static String KEY_NAME_ONE = StringDecoder.decode("");
    public static int TYPE_NONE = -1;
    public static int TYPE_TWO = 2;
    public static int TYPE_ONE = 1;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int TYPE_SIX = 6;
    public static int TYPE_SEVEN = 7;
    public static int TYPE_EIGHT = 8;
    public static String KEY_NAME_TWO = StringDecoder.decode("");
    public static String KEY_NAME_THREE = StringDecoder.decode("");
}
