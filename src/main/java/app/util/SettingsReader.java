/*
 * Implements KeyValueStore5 by forwarding each lookup, with the same key and default, to the
 * CloudConfigManager singleton. The singleton is fetched again on every call.
 */
package app.util;

public final class SettingsReader implements KeyValueStore5 {

    @Override
    public int getInt(String key, int defaultValue) {
        return CloudConfigManager.getInstance().getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return CloudConfigManager.getInstance().getLong(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return CloudConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        CloudConfigManager configManager = CloudConfigManager.getInstance();
        String value = configManager.getString(key, defaultValue);
        // Only getString passes its result through Preconditions3.checkNotNull before returning.
        // The other getters return the manager's value directly.
        Preconditions3.checkNotNull(value, "getInstance().getString(key, defValue)");
        return value;
    }
}
