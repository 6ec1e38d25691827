/*
 * Holds one process-wide boolean switch, false until code sets it.
 */
package app.util;

public class FeatureFlags6 {
    public static boolean enabled;
}
