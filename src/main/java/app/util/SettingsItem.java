/*
 * A settings entry that adds enabled and visible flags, and integer mode, count and position
 * values, to BaseSettingsItem.
 */
package app.util;

public interface SettingsItem extends BaseSettingsItem {
    boolean isEnabled();
    int getMode();
    boolean isVisible();
    int getCount();
    int getPosition();
}
