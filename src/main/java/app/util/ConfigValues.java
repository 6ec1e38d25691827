package app.util;

/**
 * Tuning values read from system properties: the default when the property is not set, else its number, which
 * must lie in the given range.
 */
final class ConfigValues {
    private ConfigValues() {
    }

    static int getInt(String key, int defaultValue, int minValue, int maxValue) {
        return (int) getLong(key, defaultValue, minValue, maxValue);
    }

    /** getInt where bit 4 of mask leaves the minimum at 1 and bit 8 the maximum at Integer.MAX_VALUE. */
    static int getIntWithDefault(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return getInt(key, defaultValue, minValue, maxValue);
    }

    static long getLong(String key, long defaultValue, long minValue, long maxValue) {
        String value = SystemUtil.getSystemProperty(key);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + minValue + ".."
                    + maxValue + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /** getLong where bit 4 of mask leaves the minimum at 1 and bit 8 the maximum at Long.MAX_VALUE. */
    static long getLongWithDefault(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getLong(key, defaultValue, minValue, maxValue);
    }

    static boolean getBoolean(String key, boolean defaultValue) {
        String value = SystemUtil.getSystemProperty(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
