/*
 * Settings item that reports through a boolean whether it is enabled.
 */
package app.util;

public interface StateProvider extends BaseSettingsItem {
    boolean isEnabled();
}
