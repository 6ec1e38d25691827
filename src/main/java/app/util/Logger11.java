package app.util;

public final class Logger11 {
    public static final Logger11 INSTANCE = new Logger11();
    private static final AdSlot logDelegate = new AdSlot(AdSlot.AdSlotType.DEFAULT);

    private Logger11() {
    }

    public static final void flushLogs() {
        AdSlot.flush$default(logDelegate, null, 1, null);
    }

    public static final void clearLogs() {
        AdSlot.clear$default(logDelegate, null, 1, null);
    }

    public static final void logMessage(String message) {
        Preconditions3.checkNotNullParameter(message, StringLookup.decode(""));
        logDelegate.log(message);
    }

    /** The personalization native ad's mediation, as its load starts (PersonalizationAdController). */
    public static final void setSource(byte adProviderId) {
        logDelegate.setSource(INSTANCE.toAdProvider(adProviderId));
    }

    public static final void setLogLevel(int level) {
        logDelegate.setLevel(level);
    }

    public static final void dumpLogs() {
        AdSlot delegate = logDelegate;
        AdNetwork platform = AdConfig.getPlatform();
        Preconditions3.checkNotNullExpressionValue(platform, StringLookup.decode(""));
        delegate.dump(platform);
    }

    public static final void logAdEventWithId(int messageId, String message, byte adProviderId, AdPlatform callback) {
        Preconditions3.checkNotNullParameter(message, StringLookup.decode(""));
        AdSlot delegate = logDelegate;
        AdNetwork adProvider = INSTANCE.toAdProvider(adProviderId);
        Preconditions3.checkNotNull(callback);
        delegate.logAdEventWithId(messageId, message, adProvider, callback);
    }

    public static final void logAdEvent(String message, byte adProviderId, AdPlatform callback) {
        Preconditions3.checkNotNullParameter(message, StringLookup.decode(""));
        AdSlot delegate = logDelegate;
        AdNetwork adProvider = INSTANCE.toAdProvider(adProviderId);
        Preconditions3.checkNotNull(callback);
        delegate.logAdEvent(message, adProvider, callback);
    }

    public static final void logAdEventFailure(String message, byte adProviderId, AdPlatform callback) {
        Preconditions3.checkNotNullParameter(message, StringLookup.decode(""));
        AdSlot delegate = logDelegate;
        AdNetwork adProvider = INSTANCE.toAdProvider(adProviderId);
        Preconditions3.checkNotNull(callback);
        delegate.logAdEventFailure(message, adProvider, callback);
    }

    private final AdNetwork toAdProvider(byte adProviderId) {
        return adProviderId == AdNetwork.ADMOB.getId()
                ? AdNetwork.ADMOB
                : adProviderId == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
    }
}
