/*
 * Gives one shared instance plus static helpers for logging and event reporting. The key and tag
 * constants are resolved through StringLookup.decode when the class loads. log sends a message to
 * Logger7 under a fixed tag, and report and logTagged send events through EventReporter4,
 * attaching the shared currentTag.
 */
package app.util;

public class ConfigManager {

    private static final String logTag = StringLookup.decode("");

    private static final String fallbackTag = StringLookup.decode("");

    /**
     * Static and mutable; every report call passes its current value as the final argument, so
     * whatever it holds at call time goes out with the event.
     */
    public static String currentTag;

    public static final String keyUser = StringLookup.decode("");

    public static final String keyToken = StringLookup.decode("");

    public static final String keySession = StringLookup.decode("");

    public static final String keyDevice = StringLookup.decode("");

    public static final String keyLocale = StringLookup.decode("");

    public static final String keyRegion = StringLookup.decode("");

    public static final String keyProfile = StringLookup.decode("");

    public static final String keyAccount = StringLookup.decode("");

    public static final String keyTheme = StringLookup.decode("");

    public static final String keyLayout = StringLookup.decode("");

    public static final String keyScope = StringLookup.decode("");

    public static final String keyBucket = StringLookup.decode("");

    public static final String keyCursor = StringLookup.decode("");

    public static final String keyOrigin = StringLookup.decode("");

    public static final String keyRoute = StringLookup.decode("");

    /**
     * These flags are volatile so a write on one thread is seen by readers on other threads
     * without locking.
     */
    public volatile boolean enabled = false;

    private volatile boolean debugEnabled = false;

    private volatile boolean appReady = true;

    /**
     * The holder class is only initialized on the first call here, and the JVM's
     * class-initialization guarantee makes sure exactly one instance is built, even if several
     * threads call it at once.
     */
    public static ConfigManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private ConfigManager() {
    }

    public static final void log(String message) {

        Logger7.track(logTag, message);
    }

    public boolean isSupported() {
        return true;
    }

    // Inner classes

    static class SingletonHolder {
        private static ConfigManager INSTANCE = new ConfigManager();
    }

    /**
     * Passes false and fixed decoded labels interleaved with the two caller messages, ending with
     * currentTag.
     */
    public static final void report(String message1, String message2) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), message1,
                StringLookup.decode(""), message2, StringLookup.decode(""), currentTag);
    }

    /**
     * Uses a decoded label as the first message and the caller's text as the second.
     */
    public static final void logTagged(String message) {

        report(StringLookup.decode(""), message);
    }

}
