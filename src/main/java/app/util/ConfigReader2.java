/*
 * Singleton that reads typed values from a KeyValueStore5 taken from AdManager2's config. When
 * that store is null every getter returns the caller's default, so reads work whether or not a
 * store exists.
 */
package app.util;

/**
 * 配置读取器
 */
public final class ConfigReader2
{
    public static final ConfigReader2       instance  = new ConfigReader2();
    /**
     * Fetched once when the class initialises and never reassigned in this class.
     */
    private static KeyValueStore5            config    = AdManager2.getInstance()
                                                                          .getConfig()
                                                                          .getBannerListener();

    private ConfigReader2()
    {
    }

    /**
     * 读取int
     */
    public final int getInt(final String key,final  int defaultValue)
    {
        // Same pattern in every getter: delegate to the store with the default, or return the
        // default directly when there is no store.
        return config != null ? config.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 读取long
     */
    public final long getLong(final String key,final long defaultValue)
    {
        return config != null ? config.getLong(key, defaultValue) : defaultValue;
    }

    /**
     * 读取boolean
     */
    public final boolean getBoolean(final String key,final boolean defaultValue)
    {
        return config != null ? config.getBoolean(key, defaultValue)
                : defaultValue;
    }

    /**
     * 读取String,读到null时返回默认值
     */
    public final String getString(final String key,final String defaultValue)
    {
        // Unlike the other getters, a null read from the store also falls back to defaultValue, so
        // the result is null only when defaultValue is null.
        String result = defaultValue;
        if (config != null)
        {
            String value = config.getString(key, defaultValue);
            if (value != null)
            {
                result = value;
            }
        }
        return result;
    }
}
