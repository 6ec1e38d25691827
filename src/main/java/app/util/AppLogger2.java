/*
 * Static facade over one shared AdSlot logger of DEFAULT type, created when the class loads
 * together with the INSTANCE used for toAdNetwork. Each event method passes the name to
 * Preconditions3.checkNotEmpty and the platform to checkNotNull. It then converts the source byte
 * to an AdNetwork and forwards to the matching AdSlot call.
 */
package app.util;

public final class AppLogger2 {
    public static final AppLogger2 INSTANCE;
    private static final AdSlot logger;

    private AppLogger2() {
    }

    static {
        AppLogger2 appLogger = new AppLogger2();
        INSTANCE = appLogger;
        logger = new AdSlot(AdSlot.AdSlotType.DEFAULT);
    }

    public static final void logInfo() {
        // The level is set before activation so activation runs with it. Activation then uses its
        // default arguments.
        logger.setLevel(11);
        AdSlot.activate$default(logger, null, 1, null);
    }

    public static final void flushLog() {
        AdSlot.flush$default(logger, null, 1, null);
    }

    public static final void setLevel(int level) {
        logger.setDebugLevel(level);
    }

    public static final void logMessage(String message) {
        Preconditions3.checkNotEmpty(message, StringDecoder.decode(""));
        logger.logMessage(message);
    }

    /**
     * Uses the same byte mapping as the event methods, so an unmatched byte sets UNKNOWN.
     */
    public static final void setSource(byte source) {
        AdNetwork adNetwork = INSTANCE.toAdNetwork(source);
        logger.setSource(adNetwork);
    }

    public static final void logEventCode(int eventCode, String eventName, byte source, AdPlatform eventNameForCloudfirestore) {
        Preconditions3.checkNotEmpty(eventName, StringDecoder.decode(""));
        AdSlot adSlot = logger;
        // Example: a source equal to ADMOB's id logs under ADMOB, and a byte matching no network
        // logs under UNKNOWN.
        AdNetwork adNetwork = INSTANCE.toAdNetwork(source);
        Preconditions3.checkNotNull(eventNameForCloudfirestore);
        adSlot.logEventCode(eventCode, eventName, adNetwork, eventNameForCloudfirestore);
    }

    public static final void logEvent(String eventName, byte source, AdPlatform eventNameForCloudfirestore) {
        Preconditions3.checkNotEmpty(eventName, StringDecoder.decode(""));
        AdSlot adSlot = logger;
        AdNetwork adNetwork = INSTANCE.toAdNetwork(source);
        Preconditions3.checkNotNull(eventNameForCloudfirestore);
        adSlot.logEvent(eventName, adNetwork, eventNameForCloudfirestore);
    }

    public static final void reportEvent(String eventName, byte source, AdPlatform eventNameForCloudfirestore) {
        Preconditions3.checkNotEmpty(eventName, StringDecoder.decode(""));
        AdSlot adSlot = logger;
        AdNetwork adNetwork = INSTANCE.toAdNetwork(source);
        Preconditions3.checkNotNull(eventNameForCloudfirestore);
        adSlot.reportEvent(eventName, adNetwork, eventNameForCloudfirestore);
    }

    // Maps a network id byte to its AdNetwork, UNKNOWN when none matches
    private final AdNetwork toAdNetwork(byte source) {
        return (source == AdNetwork.ADMOB.getId()) ? AdNetwork.ADMOB
            : (source == AdNetwork.MAX.getId()) ? AdNetwork.MAX
            : AdNetwork.UNKNOWN;
    }
}
