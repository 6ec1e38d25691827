package app.util;

/** The search results kept for reporting: AdItem is one result shown (a trending word with its link). */
public class ResultCache {

    public static class AdItem {
        public String iconUrl;
        public String keyword;
        public String linkUrl;
        public String label;
        public int displayType;
    }
}
