package app.util;

/** The changed range handed to SettingsCallback.notifyRangeChanged. */
public class RangeSpec {
}
