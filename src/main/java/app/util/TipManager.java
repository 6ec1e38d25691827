package app.util;

/**
 * Keeps the page of news last loaded from the feed: the news detail page lists it under the article,
 * and the news notification (NotificationHelper6) takes its items in turn as tips.
 */
public final class TipManager {

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    private static final TipManager instance = new TipManager();

    private LinkCollection source;
    private int next;

    private TipManager() {
    }

    public LinkCollection getSource() {
        return source;
    }

    public void setSource(LinkCollection source) {
        this.source = source;
        this.next = 0;
    }

    /** The next news item of the page, starting over after the last; null while no page is loaded. */
    public NewsItem2 nextTip() {
        java.util.List<NewsItem2> list = source == null ? null : source.getList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        NewsItem2 item = list.get(next % list.size());
        next++;
        return item;
    }

    public static final class Companion {
        private Companion() {
        }

        public TipManager getInstance() {
            return instance;
        }
    }
}
