package app.util;

public final class ConfigAccess {

    public static final int getInt() {
        return SystemUtil.getCpuCount();
    }


    /**
     * Gets configuration int value for given parameter name.
     *
     * @return value from configuration if found or default value
     */
    public static final int getInt(String key, int defaultValue, int minValue, int maxValue) {
        return ConfigValues.getInt(key, defaultValue, minValue, maxValue);
    }

    /**
     * Gets configuration int value for given parameter name.
     *
     * @return value from configuration if found or default value
     */
    public static int getIntWithDefault(String key,
                                        int defaultValue, int minValue, int maxValue,
                                        int reducteNumberInt,
                                        Object tag) {
        return ConfigValues.getIntWithDefault(key, defaultValue, minValue, maxValue,
                reducteNumberInt,
                tag);
    }


    /**
     * Gets configuration long value for given parameter name.
     *
     * @return value from configuration if found or default value
     */
    public static final long getLong(String key, long defaultValue, long minValue, long maxValue) {
        return ConfigValues.getLong(key, defaultValue, minValue, maxValue);
    }


    /**
     * Gets configuration long value for given parameter name.
     */
    public static long getLongWithDefault(String key,
                                          long defaultValue, long minValue, long maxValue,
                                          int reducteNumberInt,
                                          Object tag) {
        return ConfigValues.getLongWithDefault(key, defaultValue, minValue, maxValue,
                reducteNumberInt,
                tag);
    }

    /**
     * Gets configuration string value for given parameter name.
     *
     * @param key
     *            Key.
     */
    public static final String getString(String key) {
        return SystemUtil.getSystemProperty(key);
    }

    /**
     * Checks configuration int value for given parameter name is not 0.
     *
     * @param key
     *            Parameter name.
     * @param defaultValue
     *            Default value.
     *
     * @return value from configuration if found and not 0 or default value if does not found or 0.
     */
    public static final boolean getBoolean(String key, boolean defaultValue) {
        return ConfigValues.getBoolean(key, defaultValue);
    }





}
