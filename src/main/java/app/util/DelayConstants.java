/*
 * Reads four integer delays from configuration under ConfigKeys2.SCOPE, each from its own
 * looked-up section and key. When a setting is absent, the fallback defaults are 4, 15, 60 and 60,
 * in method order.
 */
package app.util;

public class DelayConstants {
    public static int shortDelay() {
        String section = StringLookup.decode("");
        String key = StringLookup.decode("");

        return ConfigReader.getInt(ConfigKeys2.SCOPE, section, key, 4);
    }

    public static int mediumDelay() {
        String section = StringLookup.decode("");
        String key = StringLookup.decode("");

        return ConfigReader.getInt(ConfigKeys2.SCOPE, section, key, 15);
    }

    public static int longDelay() {
        String section = StringLookup.decode("");
        String key = StringLookup.decode("");

        return ConfigReader.getInt(ConfigKeys2.SCOPE, section, key, 60);
    }

    public static int extendedDelay() {
        String section = StringLookup.decode("");
        String key = StringLookup.decode("");

        return ConfigReader.getInt(ConfigKeys2.SCOPE, section, key, 60);
    }
}
