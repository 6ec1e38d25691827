package app.util;

/** Text put into analytics events: trimmed and cut to the 100 characters an event value may hold. */
public class TextHelper {
    private static final int MAX_LENGTH = 100;

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        String value = text.trim();
        return value.length() > MAX_LENGTH ? value.substring(0, MAX_LENGTH) : value;
    }
}
