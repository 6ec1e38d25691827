package app.util;

import java.util.List;

/**
 * Reports which pushed items (apps, games, ads) and search entries were shown, through the event reporter.
 */
public class ExposureReporter {

    /** Where the items were shown. */
    public enum StatEvent {
        EXPOSURE,
        SHOW,
        FOLDER_APPS,
        SEARCH_RESULT
    }

    private static final ExposureReporter INSTANCE = new ExposureReporter();

    public static ExposureReporter getInstance() {
        return INSTANCE;
    }

    /** A page was shown. */
    public static void report(String page) {
        EventReporter4.getInstance().logEvent(false, StatEvent.SHOW.name(), page);
    }

    /** The entry at this position of a list was picked. */
    public static void reportItem(int position, String keyword, String page) {
        EventReporter4.getInstance().logEvent(false, StatEvent.SEARCH_RESULT.name(), page, keyword, String.valueOf(position));
    }

    /** One pushed item, or a list of them, was shown. */
    public void report(Object data, StatEvent event, String source) {
        if (data instanceof List) {
            reportExposure((List<?>) data, event, source);
        } else if (data != null) {
            EventReporter4.getInstance().logEvent(false, event.name(), source, "1");
        }
    }

    public void reportExposure(List<?> items, StatEvent event, String source) {
        if (items != null && !items.isEmpty()) {
            EventReporter4.getInstance().logEvent(false, event.name(), source, String.valueOf(items.size()));
        }
    }
}
