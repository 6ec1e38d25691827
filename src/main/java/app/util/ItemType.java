package app.util;

/**
 * How the search page was opened, or what a search item was, as the search reports name it.
 */
public enum ItemType {
    BAR_CLICK, SEARCH_BUTTON, SEARCH, FLING, FLING_WAVE, PULL, PULL_ALTERNATE, KEYBOARD, VOICE,
    HISTORY, HOT, HOT_WORD, SUGGEST, RETRY, RELOAD, FETCHING, LOADING, PENDING, QUEUED, STARTING,
    SYNCING, WAITING;

    public static String nameOf(ItemType type) {
        return type == null ? "" : type.name();
    }
}
