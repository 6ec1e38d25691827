package app.util;

/**
 * An item that only holds a place in a folder (no app): the folder preview and the drop bar's app list leave it out.
 */
public interface PlaceholderView {
}
