/*
 * Declares two public tag constants, each obtained from StringLookup.decode at class load. It also
 * has static methods taking messages, key-value pairs, ad data with a count, or nothing.
 */
package app.util;

public class TraceLogger {
    public static final String ENTRY_TAG = StringLookup.decode("CQ==");
    public static final String EXIT_TAG = StringLookup.decode("Cg==");

    public static void logMessage(String message) {
    }

    public static void logPair(String key, String value) {
    }

    public static void logEvent(AdData adData, String str, int count) {

    }

    public static void logKeyValue(final String key, final String value) {
    }

    public static void flush() {
    }
}
