/*
 * Keeps one ExperimentManager per key, creating it on first request with the shared Context and
 * MessengerBridge provider.
 */
package app.util;

import javax.inject.Provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FactoryCache {

    private final Context context;
    private final Provider<MessengerBridge> factory;

    private final Map<String, ExperimentManager> entries = new HashMap<>();

    public FactoryCache(Context context, Provider<MessengerBridge> factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Synchronized because the HashMap isn't thread-safe; concurrent first requests for one key
     * still create just one manager.
     */
    public synchronized ExperimentManager get(String cacheKey) {
        if (!entries.containsKey(cacheKey)) {
            entries.put(cacheKey, create(cacheKey));
        }

        return entries.get(cacheKey);
    }

    protected ExperimentManager create(String cacheKey) {
        return new ExperimentManager(context, factory, cacheKey);
    }
}
