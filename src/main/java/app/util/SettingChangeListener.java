/*
 * Callbacks for toggle and change events, optionally carrying the new boolean.
 */
package app.util;

interface SettingChangeListener {
    void notifyToggled();

    void notifyToggledState(boolean newValue);

    void notifyChanged();

    void notifyChangedState(boolean newValue);
}
