/*
 * Keeps decoded bitmaps in two static tiers: a byte-bounded LruCache holding strong references,
 * and an access-ordered map of soft references that receives entries the LruCache evicts. A lookup
 * that misses the strong tier checks the soft tier and moves a still-live resource back into the
 * strong tier. trimMemory walks both tiers, and drops and recycles each resource whose
 * removeReferences call returns true. init must run first, because put and get skip their work
 * while the strong tier is null.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BitmapCache2 {
    static String TAG = BitmapCache2.class.getSimpleName();

    /**
     * Null until init runs; put returns early and get returns null while it is null.
     */
    private static BitmapLruCache bitmapCache = null;
    /**
     * The third argument, true, makes iteration follow access order, least recently used first.
     * Every read and write of this map happens inside synchronized (softCache).
     */
    private static SoftLruMap softCache = new SoftLruMap(15, 0.75f, true);
    /**
     * Memoised result of calculateCacheSize; zero means it has not been computed yet.
     */
    private static int cacheSize = 0;

    public static void init(Context context) {
        // The cap is in the units that sizeOf returns, which are bitmap bytes, so the strong tier
        // holds at most 1 MiB. For example, a memory class of 24 gives 3 MiB, which this cuts to 1
        // MiB.
        int cacheSize = calculateCacheSize(context);
        if (cacheSize > 1024 * 1024) {
            cacheSize = 1024 * 1024;
        }

        bitmapCache = new BitmapLruCache(cacheSize);
    }

    /**
     * Returns one eighth of the app's memory class in bytes. It computes this once, then reuses
     * the value stored in the static field.
     */
    public static int calculateCacheSize(Context context) {

        int strPassedCount = 0;
        for (int i = 0; i <= 6; i++) {
            if (strPassedCount / 2 == 0) {
                strPassedCount--;
            } else {
                strPassedCount++;
            }
        }

        if (0 == cacheSize) {
            final ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            // Fallback in megabytes, used when there is no ActivityManager or getMemoryClass
            // throws.
            int memoryClass = 24;
            if (activityManager != null) {
                try {
                    memoryClass = activityManager.getMemoryClass();
                } catch (Exception e) {
                }
            }

            // The memory class is in megabytes, so a class of 128 gives 1024 * 1024 * 128 / 8 =
            // 16777216 bytes.
            cacheSize = 1024 * 1024 * memoryClass / 8;
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return cacheSize;
    }

    /**
     * Ignores the call when there is no app context, when the key or bitmap is null, when the
     * strong tier does not exist yet, or when the bitmap is larger than 512000 bytes.
     */
    public static void put(String key, BitmapResource bitmap) {

        if (null == BaseApplication.getAppContext()) {
            return;
        }

        if (key == null || bitmap == null || bitmapCache == null) {
            return;
        }

        if (bitmap.getBitmap().getByteCount() > 512000) {
            return;
        }

        bitmapCache.put(key, bitmap);
    }

    /**
     * Looks in the strong tier first. On a miss it checks the soft tier, and it removes the soft
     * entry whether or not the referent is still alive, so cleared references do not linger.
     */
    public static BitmapResource get(String key) {

        BitmapResource res = null;

        if (null == BaseApplication.getAppContext()) {

            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        if (key == null || bitmapCache == null) {
            res = null;
        } else {
            res = bitmapCache.get(key);
            if (res == null) {

                synchronized (softCache) {
                    SoftReference<BitmapResource> softRef = softCache
                            .get(key);
                    if (softRef != null) {
                        res = softRef.get();
                        if (res != null) {
                            // put may refuse the promotion, for example for a bitmap over 512000
                            // bytes, but res is still returned to the caller.
                            put(key, res);
                            softCache.remove(key);
                        } else {
                            softCache.remove(key);
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return res;
    }

    public static void trimMemory(int level) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (bitmapCache != null) {
            // Iterating a snapshot lets the loop remove entries from the live cache.
            // LruCache.remove calls entryRemoved with evicted false, so these entries are not
            // pushed into the soft tier.
            Map<String, BitmapResource> map = bitmapCache
                    .snapshot();
            for (String key : map.keySet()) {
                if (key == null) {
                    continue;
                }
                // Reading through get skips entries that have left the cache since the snapshot
                // was taken, and it also refreshes their position in LRU order.
                BitmapResource bitmapResource = bitmapCache
                        .get(key);
                if (bitmapResource != null
                        && bitmapResource.removeReferences(level)) {
                    bitmapCache.remove(key);
                    bitmapResource.recycleIfUnused();
                }
            }
            synchronized (softCache) {
                // iterate over a copy, since entries are removed inside the loop
                SoftLruMap softCache2 = new SoftLruMap(
                        softCache);
                Set<String> keys = softCache2
                        .keySet();
                for (String key : keys) {
                    if (key == null) {
                        continue;
                    }
                    SoftReference<BitmapResource> soft = softCache
                            .get(key);
                    if (soft != null && soft.get() != null) {
                        if (soft.get().removeReferences(level)) {
                            softCache.remove(key);
                            soft.get().recycleIfUnused();
                            soft.clear();
                        }
                    }
                }
            }
            // System.gc only requests a collection; the runtime may ignore it.
            System.gc();
        }

        if (null == BaseApplication.getAppContext()) {

            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Strong tier. Entry sizes are in bytes, so maxSize is a byte budget, and evicted entries are
     * handed to the soft tier.
     */
    static class BitmapLruCache extends
            LruCache<String, BitmapResource> {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, BitmapResource value) {
            return sizeOfEntry(key, value);
        }

        protected int sizeOfEntry(String key,
                                  BitmapResource value) {
            if (value != null) {
                // For example, a bitmap with 400 row bytes and a height of 100 counts as 40000
                // toward maxSize.
                return value.getRowBytes() * value.getHeight();
            } else {
                return 0;
            }
        }

        @Override
        protected void entryRemoved(boolean evicted, String key,
                                    BitmapResource oldValue, BitmapResource newValue) {
            onEntryEvicted(evicted, key, (BitmapResource) oldValue,
                    (BitmapResource) newValue);
        }

        /**
         * Only true evictions move into the soft tier. An explicit remove, or a put that replaces
         * the value for a key, arrives with evicted false and the old value is dropped.
         */
        protected void onEntryEvicted(boolean evicted, String key,
                                      BitmapResource oldValue, BitmapResource newValue) {
            if (oldValue == null) {
                return;
            }
            if (evicted) {
                synchronized (softCache) {
                    softCache.put(
                            key,
                            new SoftReference<BitmapResource>(
                                    oldValue));
                }
            }
        }
    }

    /**
     * Access-ordered map of soft references. It does not override removeEldestEntry, so its size
     * is not capped; it shrinks through removals in get and in trimMemory.
     */
    static class SoftLruMap extends LinkedHashMap<String, SoftReference<BitmapResource>> {
        private static final long serialVersionUID = 1173791871939464793L;

        public SoftLruMap(int initialCapacity, float loadFactore,
                          boolean isAccessOrded) {
            super(initialCapacity, loadFactore, isAccessOrded);
        }

        /**
         * Copy constructor that trimMemory uses, so it can iterate the copy while removing from
         * the original.
         */
        public SoftLruMap(
                SoftLruMap clone) {
            super(clone);
        }
    }
}
