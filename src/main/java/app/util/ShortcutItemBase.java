package app.util;

/**
 * Base of ShortcutTemplate.
 */
public class ShortcutItemBase {
}
