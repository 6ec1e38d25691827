/*
 * Contract for a cache that is looked up and cleared by request. getEntry and putEntry may return
 * null, and the store also takes stats and can be flushed.
 */
package app.util;

import java.io.IOException;

import javax.annotation.Nullable;

public interface HttpCacheStore {

    @Nullable
    CacheEntry getEntry(Request request) throws IOException;


    @Nullable
    Resource putEntry(CacheEntry cacheEntry) throws IOException;


    void updateEntry(CacheEntry entry, CacheEntry newEntry);


    void removeEntry(Request request) throws IOException;


    void trackResponse(CacheStats cacheStats);


    void flush();

}
