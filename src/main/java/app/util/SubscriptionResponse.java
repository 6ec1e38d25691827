package app.util;

import java.util.List;

/** The news feed's answer: its items. */
public final class SubscriptionResponse {
    private List<NewsItem> items;

    public final List<NewsItem> getItems() {
        return this.items;
    }
}
