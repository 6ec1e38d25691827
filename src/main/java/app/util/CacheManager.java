/*
 * Holds one eagerly created instance that forwards listener registration and removal for a string
 * key to the CacheStore singleton. Its own entries map is separate from that store and is emptied
 * only by the static clear(), which never touches the store.
 */
package app.util;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static int maxSize = 4096;
    public static int policyOne = 1;
    public static int policyTwo = 2;
    /**
     * Takes the value of policyOne (1) once, at class initialization, so a later assignment to
     * policyOne does not change this field.
     */
    public static int policyDefault = policyOne;
    public static boolean enabled = false;
    /**
     * Created during class initialization, so the constructor's CacheStore and TaskRunner2 lookups
     * run the first time this class is used.
     */
    private static CacheManager instance = new CacheManager();
    ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();
    private CacheStore primaryCache;
    private TaskRunner2 taskRunner;
    private String cachePrefix = StringDecoder.decode("CBZU");

    private CacheManager() {
        primaryCache = CacheStore.getInstance();
        taskRunner = TaskRunner2.getInstance();
    }

    public static CacheManager getInstance() {
        return instance;
    }


    public void put(final String dataKey, final EventListener3 dataRequest) {
        primaryCache.addListener(dataKey, dataRequest);
    }

    public void remove(final String dataKey, final EventListener3 dataRequest) {
        primaryCache.removeListener(dataKey, dataRequest);
    }

    public static void clear() {
        instance.entries.clear();
    }
}
