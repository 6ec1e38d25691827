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

    // the update prompt's preferences: their file, the time of the last prompt, and what the server's record sets
    // (retry once a day, the delay before the prompt, the picture it shows)
    public static final String PATH_PRIMARY = "update_prompt";
    public static final String PATH_SECONDARY = "last_prompt_time";
    public static final String URL_PRIMARY = "retry_daily";
    public static final String URL_SECONDARY = "prompt_delay";
    public static final String URL_TERTIARY = "prompt_image_url";
}
