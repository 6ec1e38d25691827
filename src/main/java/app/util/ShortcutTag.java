package app.util;

/**
 * The item of a plain shortcut that is no app (its icon stays put when the apps are sorted).
 */
public class ShortcutTag extends ItemInfo {
}
