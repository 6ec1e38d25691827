package app.util;

/**
 * Cached data that a LoadTask reads back or fetches anew.
 */
public abstract class ItemSnapshot {

    /** Whether freshly fetched data may be stored and shown. */
    public abstract boolean isValid();

    /** Whether the cached copy is recent enough to skip a refresh. */
    public abstract boolean isFresh();
}
