package app.util;

/**
 * The empty slot of a folder page that stands for a place to add an app; it is no app and not counted.
 */
public class PlaceholderView extends ShortcutInfo {
}
