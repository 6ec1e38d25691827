package app.util;

import java.util.ArrayList;
import java.util.List;

/** The search results kept for reporting: AdItem is one result shown (a trending word with its link). */
public class ResultCache {

    public static class AdItem {
        public String iconUrl;
        public String keyword;
        public String linkUrl;
        public String label;
        public int displayType;
        public String source;
        public int position;
    }

    static final List<AdItem> shown = new ArrayList<>();
    static final List<AdItem> clicked = new ArrayList<>();
    static int lastPosition = -1;

    /** A result that was shown. */
    public static synchronized void record(AdItem item) {
        shown.add(item);
    }

    /** A result that was tapped. */
    public static synchronized void recordFlagged(AdItem item) {
        clicked.add(item);
    }

    public static synchronized void recordAll(List<AdItem> items) {
        shown.addAll(items);
    }

    /** A result shown at its position (item.position). */
    public static synchronized void recordAt(AdItem item) {
        shown.add(item);
    }

    /** The position of the result last tapped. */
    public static synchronized void recordPosition(int position) {
        lastPosition = position;
    }
}
