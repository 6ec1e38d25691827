package app.util;

/**
 * Reads cloud config values (CloudConfigManager); a value of a function's section is stored under
 * "section_key". The type of the default value picks the type read.
 */
public class ConfigReader {

    public static final ConfigReader INSTANCE = new ConfigReader();

    @SuppressWarnings("unchecked")
    public static <T> T read(String key, T defaultValue) {
        CloudConfigManager config = CloudConfigManager.getInstance();
        Object value;
        if (defaultValue instanceof Integer) {
            value = config.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = config.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = config.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Double) {
            value = config.getDouble(key, (Double) defaultValue);
        } else {
            value = config.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public static <T> T read(int function, String section, String key, T defaultValue) {
        return read(section + "_" + key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return read(key, defaultValue);
    }

    public static String readString(String key, String defaultValue) {
        return read(key, defaultValue);
    }

    public static <T> T getInt(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readInt(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readConfig(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readConfigInt(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getBoolean(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readBoolean(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getBooleanValue(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getString(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readString(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getConfigValue(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getValue(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T readValue(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getLong(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }

    public static <T> T getDouble(int function, String section, String key, T defaultValue) {
        return read(function, section, key, defaultValue);
    }
}
