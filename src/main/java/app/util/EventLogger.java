/*
 * Reports ad events through one shared EventReporter6, keeping one EventLogger per AdFormat so
 * each report carries that format's format and type codes. Loggers are created on first request by
 * Factory.getLogger and cached in a static insertion-ordered map; getInstance is a static shortcut
 * to it. A per-logger sent flag lets logOnce report only once until logEvent or logMessage is
 * called again.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventLogger {
    public static final Factory instance = new Factory(null);
    private static final EventReporter6 writer = new EventReporter6();
    /**
     * Filled only by getLogger here; an existing entry is reused rather than replaced.
     */
    private static final Map<AdFormat, EventLogger> instances = new LinkedHashMap();
    /**
     * Cleared by logEvent and logMessage, set by logOnce after it reports.
     */
    private boolean sent;
    private final AdFormat source;

    public static final class Factory {
        private Factory() {
        }

        public final EventLogger getLogger(AdFormat format) {
            Preconditions3.checkNotNull(format, StringDecoder.decode(""));
            // Looking up first makes repeated calls for the same format return the same logger, so
            // they share its sent flag.
            EventLogger logger = EventLogger.getInstances().get(format);
            if (logger == null) {
                logger = new EventLogger(format);
                EventLogger.getInstances().put(format, logger);
            }
            return logger;
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public EventLogger(AdFormat source) {
        Preconditions3.checkNotNull(source, StringDecoder.decode(""));
        this.source = source;
    }

    public static final Map<AdFormat, EventLogger> getInstances() {
        return instances;
    }

    public final void logEvent(int level, String name, String details, long tagId, int num, String util, String json, byte errorCode) {
        Preconditions3.checkNotNull(name, StringDecoder.decode(""));
        Preconditions3.checkNotNull(details, StringDecoder.decode(""));
        Preconditions3.checkNotNull(util, StringDecoder.decode(""));
        this.sent = false;
        EventReporter6 eventReporter6 = writer;
        AdFormat adFormat = this.source;
        eventReporter6.reportEvent(level, name, adFormat.getFormatCode(), adFormat.getTypeCode(), details, tagId, num, util, json, errorCode);
    }

    public final void logMessage(String level, String name, byte errorCode, String details, String customizedJson, String adId, String adTitle, String lineItemId) {
        Preconditions3.checkNotNull(level, StringDecoder.decode(""));
        this.sent = false;
        EventReporter6 eventReporter6 = writer;
        AdFormat adFormat = this.source;
        eventReporter6.reportEventDetailed(2, adFormat.getFormatCode(), adFormat.getTypeCode(), level, name, errorCode, details, customizedJson, adId, adTitle, lineItemId);
    }

    /**
     * Reports with code 3 only while sent is false, then sets it; for logOnce, logOnce,
     * logMessage, logOnce the first call reports, the second is skipped, and the fourth reports
     * because logMessage cleared the flag.
     */
    public final void logOnce(String level, String name, byte errorCode, String details, String customizedJson, String adId, String adTitle, String lineItemId) {
        Preconditions3.checkNotNull(level, StringDecoder.decode(""));
        if (!this.sent) {
            EventReporter6 eventReporter6 = writer;
            AdFormat adFormat = this.source;
            eventReporter6.reportEventDetailed(3, adFormat.getFormatCode(), adFormat.getTypeCode(), level, name, errorCode, details, customizedJson, adId, adTitle, lineItemId);
            this.sent = true;
        }
    }

    public static final EventLogger getInstance(AdFormat format) {
        return instance.getLogger(format);
    }
}
