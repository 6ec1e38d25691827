package app.util;

public class AppConstants {

    public static int STATE_FIRST = 1;
    public static int STATE_SECOND = 2;
    public static int STATE_THIRD = 3;

    public static String VALUE_FIRST = StringLookup.decode("");
    public static String VALUE_SECOND = StringLookup.decode("");
    public static String VALUE_THIRD = StringLookup.decode("");
    public static String VALUE_FOURTH = StringLookup.decode("");
    public static String VALUE_FIFTH = StringLookup.decode("");

    public static final String STRING_FIRST = StringLookup.decode("");
    public static final String STRING_SECOND = StringLookup.decode("");
    public static final String STRING_THIRD = StringLookup.decode("");

    public static final String keyPublicAlt = StringLookup.decode("");
}
