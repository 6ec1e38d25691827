package app.util;

/** The changed data handed to SettingsCallback.notifyDataChanged. */
public class DataSpec {
}
