package app.util;

import java.util.concurrent.ConcurrentHashMap;

/** Named event dispatchers: listeners register under a name and get the events sent to that name. */
public class CacheStore {
    private static final CacheStore instance = new CacheStore();
    private final ConcurrentHashMap<String, EventDispatcher2> dispatchers = new ConcurrentHashMap<>();

    public static CacheStore getInstance() {
        return instance;
    }

    EventDispatcher2 getDispatcher(String name) {
        EventDispatcher2 dispatcher = dispatchers.get(name);
        if (dispatcher == null) {
            dispatchers.putIfAbsent(name, new EventDispatcher2(name));
            dispatcher = dispatchers.get(name);
        }
        return dispatcher;
    }

    Iterable<EventDispatcher2> getDispatchers() {
        return dispatchers.values();
    }

    public void addListener(String name, EventListener3 listener) {
        getDispatcher(name).addListener(listener);
    }

    public void removeListener(String name, EventListener3 listener) {
        getDispatcher(name).removeListener(listener);
    }

    /** The host's settings by section and key (AppLockInitializer hands its own in); here the defaults. */
    public int getIntSetting(String section, String key, int defaultValue) {
        return defaultValue;
    }

    public String getStringSetting(String section, String key, String defaultValue) {
        return defaultValue;
    }

    public boolean getBooleanSetting(String section, String key, boolean defaultValue) {
        return defaultValue;
    }
}
