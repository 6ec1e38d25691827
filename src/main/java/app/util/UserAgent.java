package app.util;

/**
 * Provides the user agent string.
 */
public final class UserAgent {
    public static String getUserAgent() {
        String userAgent = "okhttp/3.14.9";
        return userAgent;
    }
}
