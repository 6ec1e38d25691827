/*
 * Decides, for Glide loads, whether cached resources and cached data may be decoded, and whether
 * fetched data or a decoded resource from a given DataSource is written to cache. Five shared
 * constants cover the usual policies. None of them holds state, so each can serve any number of
 * loads. They differ only in which sources pass isDataCacheable and isResourceCacheable and which
 * decode flags return true.
 */
package app.util;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {

    /**
     * 返回 true 表示嘗試從緩存中解碼已緩存的資源。
     */
    public abstract boolean decodeCachedResource();

    /**
     * 返回 true 表示嘗試從緩存中解碼已緩存的數據。
     */
    public abstract boolean decodeCachedData();

    /**
     * 返回 true 表示應緩存來自給定來源的數據。
     *
     * @param dataSource  數據的來源
     */
    public abstract boolean isDataCacheable(DataSource dataSource);


    /**
     * 返回 true 表示應緩存給定的資源。
     *
     * @param isFromEncoder  數據是否是從編碼器寫入的
     * @param dataSource 數據的來源
     * @param encodeStrategy  資源的狀態
     */
    public abstract boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,  EncodeStrategy encodeStrategy);


    /**
     * 緩存遠程數據，以及不是來自緩存的資源。
     */
    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            // Only data fetched from REMOTE is written; data from LOCAL or from either cache
            // returns false.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,  EncodeStrategy encodeStrategy) {
            // Both flags other than the source are ignored, so a resource decoded from REMOTE,
            // LOCAL or DATA_DISK_CACHE is written, while one already read from RESOURCE_DISK_CACHE
            // or MEMORY_CACHE is not written again.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };

    /**
     * 不緩存任何內容，也不從緩存中解碼。
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,  EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            // With both decode flags false as well, a load under NONE neither reads nor writes any
            // cache and always goes back to the source.
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }
    };

    /**
     * 只緩存不是來自緩存的數據，不緩存資源。
     */
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            // Unlike ALL, this writes LOCAL data too; only data that already came from
            // DATA_DISK_CACHE or MEMORY_CACHE is skipped.
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,  EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            // Resource decoding stays off because resources are never written under this strategy.
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }

    };

    /**
     * 只緩存不是來自緩存的資源，不緩存數據。
     */
    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,  EncodeStrategy encodeStrategy) {
            // Same rule as ALL's resource check: anything not already read from the resource disk
            // cache or memory cache is written.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            // Data decoding stays off because data is never written under this strategy.
            return false;
        }
    };

    /**
     * 緩存遠程數據；只在資源已轉換，且來自本地或來自編碼器寫入的數據磁盤緩存時緩存資源。
     */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromEncoder, DataSource dataSource,
                 EncodeStrategy encodeStrategy) {
            // The TRANSFORMED test applies to both alternatives. For example, (true,
            // DATA_DISK_CACHE, TRANSFORMED) gives true, (false, DATA_DISK_CACHE, TRANSFORMED)
            // gives false, and LOCAL with SOURCE gives false; REMOTE never passes.
            return ((isFromEncoder && dataSource == DataSource.DATA_DISK_CACHE)
                    || dataSource == DataSource.LOCAL)
                    && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };
}
