package app.util;

/**
 * Combines MergeableItem and ItemListener3 in one type.
 */
public interface AdCallbacks2 extends MergeableItem, ItemListener3 {
}
