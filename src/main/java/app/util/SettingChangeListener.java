package app.util;

interface SettingChangeListener {
    void notifyToggled();

    void notifyToggledState(boolean newValue);

    void notifyChanged();

    void notifyChangedState(boolean newValue);

    /** Loads the data now; refresh: ask past what is cached. */
    void fetch(boolean refresh);
}
