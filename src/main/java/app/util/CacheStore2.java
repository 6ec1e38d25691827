/*
 * Cache contract: resolve a file for a key, delete files that an acceptor approves, clear
 * everything, and build instances through StoreProvider.
 */
package app.util;

import java.io.File;

public interface CacheStore2 {
    public static interface FileAcceptor {
        boolean accept(File file);
    }

    File lookupFile(CacheKey cacheKey);

    void deleteMatching(CacheKey key, FileAcceptor acceptor);

    void clear();

    public static interface StoreProvider {
        CacheStore2 create();
    }
}
