package app.util;

/**
 * The function ids of the cloud config that ConfigReader's callers read their sections from.
 */
public final class ConfigKeys2 {
    public static final int KEY_ID = 1;
    public static final int CONFIG_ID = 2;
    public static final int FEATURE_CONFIG = 3;
    public static final int SCOPE = 4;
    public static final int key = 5;
    public static final int configKey = 6;
    public static final int configGroup = 7;
    public static final int modeKey = 8;
    public static final int BATTERY_PAGE = 9;
    public static final int BOOST_CONFIG_KEY = 10;

    private ConfigKeys2() {
    }
}
