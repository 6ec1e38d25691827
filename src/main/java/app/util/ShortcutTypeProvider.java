/*
 * Declares a settings item that also reports an integer shortcut type.
 */
package app.util;

public interface ShortcutTypeProvider extends BaseSettingsItem {
    int getShortcutType();
}
