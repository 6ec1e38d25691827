/*
 * Holds one decoded lookup key in a static field; init does nothing.
 */
package app.util;

public class GestureUtil {

    private static final String lookupKey= StringLookup.decode("");

    public static void init() {

    }
}
