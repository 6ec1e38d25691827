/*
 * Reports a feature switch that is always on: isEnabled returns true unconditionally.
 */
package app.util;

public class SwitchSupport {
    private static String label ="";

    public static boolean isEnabled() {
        return true;
    }
}
