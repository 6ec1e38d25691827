/*
 * Provides a static event logging entry point whose body does nothing.
 */
package app.util;

public class Analytics {
    public static void logEvent(String ua, String targetUrl) {
    }
}
