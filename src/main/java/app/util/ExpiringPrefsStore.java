/*
 * TimeStorage whose getLong and putLong pass straight through to the AppSettings2 instance fetched
 * at construction. getSyncTime, getKey and commit return the fixed values 0, null and false.
 */
package app.util;

import java.util.concurrent.TimeUnit;

public class ExpiringPrefsStore implements TimeStorage {
    private static final long CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(30);
    private AppSettings2 store = AppSettings2.getInstance();

    @Override
    public long getLong(String key, long def)
    {
        return store.getLong(key, def);
    }

    @Override
    public void putLong(String key, long value)
    {
        store.putLong(key, value);
    }

    @Override
    public long getSyncTime() {
        return 0;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean commit() {
        return false;
    }

}
