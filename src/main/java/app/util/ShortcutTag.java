package app.util;

/**
 * An item of a folder grid that is a launcher shortcut rather than an app: sorting keeps it last and the folder preview leaves it out.
 */
public interface ShortcutTag {
}
