/*
 * Two mutable static strings shared app-wide: a base server URL and a key name.
 */
package app.util;

public class ApiConfig {
    public static String baseUrl = "https://api.appserver.example";

    public static String cleanUseTimeKey = "CLEAN_USE_TIME";
}
