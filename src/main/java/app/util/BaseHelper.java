package app.util;

/**
 * Base of the device-info helpers, with the checks they share.
 */
public class BaseHelper {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
