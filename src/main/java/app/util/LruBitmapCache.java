/*
 * Bitmap memory cache bounded by the summed pixel bytes of its entries, with per-entry reference
 * counts so that bitmaps still in use are not recycled on eviction. Entries live in an
 * access-ordered map, so eviction walks from the least recently touched key. put and acquire add a
 * reference to a fresh entry and release removes one; get and putIfAbsent mark entries not fresh,
 * which the cache then never recycles. New insertions are followed by trimToSize, and all map,
 * size and count changes happen under the instance lock.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruBitmapCache implements BitmapCache3, BitmapCache {
    /**
     * Per-key state. A fresh entry is reference counted, and its bitmap is recycled when it is
     * evicted at count zero. Once fresh is false the count is held at zero, and eviction or remove
     * just drops the entry without recycling it.
     */
    static class AppConfigEntry {
        Bitmap bitmap = null;
        int refCount = 0;
        boolean fresh = true;

        private AppConfigEntry() {
        }
    }

    private static final String tag = LruBitmapCache.class.getSimpleName();
    private final Map<String, AppConfigEntry> entries;
    private final int maxSize;
    /**
     * Running total of sizeOf over the current entries, in bytes, compared against maxSize in
     * trimToSize.
     */
    private int size;

    /**
     * maxSize is in the same byte units as sizeOf, so a 4 MB budget is 4 * 1024 * 1024. Zero or a
     * negative value throws.
     */
    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.maxSize = maxSize;
        // The third argument true makes the map access-ordered: each get or put moves the key to
        // the tail, so iteration starts at the least recently used key.
        this.entries = new LinkedHashMap(0, 0.75f, true);
    }

    /**
     * Looks the key up under the lock and, when found, marks the entry not fresh with a zero
     * count, so the returned bitmap is no longer counted and will not be recycled on eviction.
     * Returns null for a missing key, or when the logging pass after the lookup throws; the entry
     * change still stands in that case.
     */
    @Override
    public final Bitmap get(String key) {
        Bitmap bitmap;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        synchronized (this) {
            bitmap = null;
            AppConfigEntry entry = this.entries.get(key);
            if (entry != null) {
                entry.refCount = 0;
                entry.fresh = false;
                bitmap = entry.bitmap;
            }
        }
        try {
            ArrayList<String> arrayList = new ArrayList<>(1);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Without an application Context it only logs a warning and returns null. An existing key
     * keeps its bitmap, which is returned and demoted to not fresh with count zero. A new key is
     * stored not fresh with count zero, its size is added, and null is returned. trimToSize runs
     * in both cases, after the lock is released.
     */
    @Override
    public final Bitmap putIfAbsent(String key, Bitmap bitmap) {
        Bitmap ret = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (key == null || bitmap == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                AppConfigEntry appConfigEntry = this.entries.get(key);
                if (appConfigEntry != null) {
                    appConfigEntry.fresh = false;
                    appConfigEntry.refCount = 0;
                    ret = appConfigEntry.bitmap;
                } else {
                    this.size += sizeOf(key, bitmap);
                    AppConfigEntry newAppConfig = new AppConfigEntry();
                    newAppConfig.fresh = false;
                    newAppConfig.bitmap = bitmap;
                    this.entries.put(key, newAppConfig);
                }
            }
            trimToSize(maxSize);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    /**
     * Copies the map under the lock, then walks the copy in access order, taking the lock for each
     * step. It stops once size is at or under maxSize or the map is empty. A live fresh entry with
     * count zero is removed and its bitmap recycled, and a non-fresh entry is removed without
     * recycling. A fresh entry that is still referenced is skipped, so the cache can stay over
     * budget. Example: maxSize 100, A(60, count 1) then B(60, count 0): A is skipped, B is
     * recycled, and size ends at 60.
     */
    private void trimToSize(int maxSize) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if (DebugFlags.isEnabled()) {
            DebugFlags.log(tag, StringDecoder.decode("") + this.size + StringDecoder.decode("") + this.entries.size());
        }
        Map<String, AppConfigEntry> copyMap = null;
        synchronized (this) {
            // The snapshot lets the walk go on while other threads change entries between steps.
            // Keys already gone from the live map come back null and are skipped.
            copyMap = new LinkedHashMap<>(this.entries);
        }
        boolean goToNext = true;
        boolean stoppedEarly = false;
        // Walk a snapshot in access order, evicting until the cache fits
        Iterator<Map.Entry<String, AppConfigEntry>> iterator = copyMap.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            // Consistency check: a negative total, or an empty map with a non-zero total, means
            // size and entries disagree.
            if (this.size < 0 || (this.entries.isEmpty() && this.size != 0)) {
                throw new IllegalStateException(getClass().getName() + StringDecoder.decode(""));
            }
            if (this.size > maxSize && !this.entries.isEmpty()) {
                synchronized (this) {
                    Map.Entry<String, AppConfigEntry> entry = iterator.next();
                    String key = entry.getKey();
                    AppConfigEntry value = this.entries.get(key);
                    // continue goes back to the hasNext test, and the lock is released on leaving
                    // the synchronized block.
                    if (value == null) {
                        continue;
                    } else {
                        if (value.refCount == 0 && value.fresh) {
                            this.entries.remove(key);
                            // The size is read from the bitmap before recycle() is called on it.
                            this.size -= sizeOf(key, value.bitmap);
                            value.bitmap.recycle();
                            if (DebugFlags.isEnabled()) {
                                DebugFlags.log(tag, StringDecoder.decode("") + key);
                            }
                        } else if (!value.fresh) {
                            this.entries.remove(key);
                            this.size -= sizeOf(key, value.bitmap);
                            if (DebugFlags.isEnabled()) {
                                DebugFlags.log(tag, StringDecoder.decode("") + key);
                            }
                        }
                    }
                }
            } else {
                stoppedEarly = true;
                break;
            }
        }
        // goToNext stays true unless the cache is still over budget, in which case it takes the
        // value of stoppedEarly. It is used only in the debug log.
        if (this.size > maxSize && !this.entries.isEmpty()) {
            goToNext = stoppedEarly;
        }
        if (DebugFlags.isEnabled()) {
            DebugFlags.log(tag, StringDecoder.decode("") + this.size + StringDecoder.decode("") + this.entries.size() + StringDecoder.decode("") + goToNext);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * The logging pass runs first, and if it throws nothing is removed. Only a non-fresh entry is
     * dropped, and its bitmap is not recycled. A fresh entry stays until eviction whatever its
     * count. A null key throws, but only after the logging pass.
     */
    @Override
    public final void remove(String key) {
        removal:
        {
            try {
                ArrayList<String> arrayList = new ArrayList<>(2);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break removal;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break removal;
            }
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                AppConfigEntry appConfigEntry = this.entries.get(key);
                if (appConfigEntry != null && !appConfigEntry.fresh) {
                    this.entries.remove(key);
                    this.size -= sizeOf(key, appConfigEntry.bitmap);
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns a copy of the key set taken under the lock, so callers can iterate it while the
     * cache changes. Access order is not kept.
     */
    @Override
    public Collection<String> keys() {
        HashSet hashSet;
        synchronized (this) {
            hashSet = new HashSet(this.entries.keySet());
        }
        return hashSet;
    }

    /**
     * Pixel bytes are row stride times height. For example, a 100x50 ARGB_8888 bitmap has 400 row
     * bytes, giving 20000.
     */
    private int sizeOf(String key, Bitmap bitmap) {
        int rowByte = bitmap.getRowBytes();
        int h = bitmap.getHeight();
        return rowByte * h;
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decode(""), Integer.valueOf(this.maxSize));
    }

    /**
     * A known key keeps its stored bitmap, which is returned: a fresh entry gains one reference, a
     * non-fresh one is unchanged, and trimToSize is skipped. A new key is stored fresh with count
     * 1, so the caller must release it before eviction can recycle it; null is returned after
     * trimming. A null key or bitmap throws.
     */
    @Override
    public Bitmap put(String key, Bitmap bitmap) {
        Bitmap ret = null;
        HashSet arrayListStr = new HashSet();
        arrayListStr.add(StringDecoder.decode(""));
        arrayListStr.add(StringDecoder.decode(""));
        arrayListStr.add(StringDecoder.decode(""));
        insert:
        if (!arrayListStr.isEmpty()) {
            arrayListStr.add(StringDecoder.decode(""));
            if (key == null || bitmap == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                AppConfigEntry appConfigEntry = this.entries.get(key);
                if (appConfigEntry != null) {
                    if (appConfigEntry.fresh) {
                        appConfigEntry.refCount++;
                        if (DebugFlags.isEnabled()) {
                            DebugFlags.log(tag, StringDecoder.decode("") + appConfigEntry.refCount + " " + key);
                        }
                    } else if (DebugFlags.isEnabled()) {
                        DebugFlags.log(tag, StringDecoder.decode("") + key);
                    }
                    ret = appConfigEntry.bitmap;
                    break insert;
                } else {
                    // Added before the map put; the size of a displaced previous entry is
                    // subtracted below, so each key is counted once.
                    this.size += sizeOf(key, bitmap);
                    AppConfigEntry newEntry = new AppConfigEntry();
                    newEntry.bitmap = bitmap;
                    newEntry.refCount = 1;
                    if (DebugFlags.isEnabled()) {
                        DebugFlags.log(tag, StringDecoder.decode("") + newEntry.refCount + " " + key);
                    }
                    AppConfigEntry previous = this.entries.put(key, newEntry);
                    if (previous != null) {
                        this.size -= sizeOf(key, previous.bitmap);
                        // A displaced bitmap is recycled only when its count is at or below zero
                        // and it is still fresh.
                        if (previous.refCount <= 0 && previous.fresh) {
                            previous.bitmap.recycle();
                        }
                    }
                }
            }
            trimToSize(maxSize);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    /**
     * Never inserts. A fresh entry gains a reference that the caller must pair with release, while
     * a non-fresh one stays at zero. Returns the stored bitmap, or null for a missing key or when
     * there is no application Context; in that case any count change made above still stands.
     */
    @Override
    public Bitmap acquire(String key) {
        Bitmap ret = null;
        HashSet arrayListStr = new HashSet();
        arrayListStr.add(StringDecoder.decode(""));
        arrayListStr.add(StringDecoder.decode(""));
        arrayListStr.add(StringDecoder.decode(""));
        if (!arrayListStr.isEmpty()) {
            arrayListStr.add(StringDecoder.decode(""));
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                AppConfigEntry appConfigEntry = this.entries.get(key);
                if (appConfigEntry != null) {
                    if (appConfigEntry.fresh) {
                        appConfigEntry.refCount++;
                        if (DebugFlags.isEnabled()) {
                            DebugFlags.log(tag, StringDecoder.decode("") + appConfigEntry.refCount + " " + key);
                        }
                    } else {
                        appConfigEntry.refCount = 0;
                        if (DebugFlags.isEnabled()) {
                            DebugFlags.log(tag, StringDecoder.decode("") + key);
                        }
                    }
                    ret = appConfigEntry.bitmap;
                }
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        return ret;
    }

    /**
     * Without a Context it only warns. A fresh entry loses one reference, a non-fresh one is held
     * at zero, and a missing key is only logged. With debug on, a count dropping below zero builds
     * an exception that is thrown after the synchronized block. With debug off the count may go
     * negative, and trimToSize then never evicts that fresh entry, since it needs exactly zero.
     */
    @Override
    public void release(String key) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        RuntimeException runtimeException = null;
        synchronized (this) {
            AppConfigEntry appConfigEntry = this.entries.get(key);
            if (appConfigEntry != null) {
                if (appConfigEntry.fresh) {
                    appConfigEntry.refCount--;
                    if (DebugFlags.isEnabled()) {
                        if (appConfigEntry.refCount >= 0) {
                            DebugFlags.log(tag, StringDecoder.decode("") + appConfigEntry.refCount + " " + key);
                        } else {
                            DebugFlags.log(tag, StringDecoder.decode("") + appConfigEntry.refCount + " " + key);
                            runtimeException = new RuntimeException(key + StringDecoder.decode("") + appConfigEntry.bitmap.hashCode() + StringDecoder.decode(""));
                        }
                    }
                } else {
                    appConfigEntry.refCount = 0;
                    if (DebugFlags.isEnabled()) {
                        DebugFlags.log(tag, StringDecoder.decode("") + key);
                    }
                }
            } else if (DebugFlags.isEnabled()) {
                DebugFlags.log(tag, StringDecoder.decode("") + key);
            }
        }
        if (DebugFlags.isEnabled() && runtimeException != null) {
            throw runtimeException;
        }
    }

    /**
     * With debug on, logs every entry under the lock in access order, least recently used first,
     * with its index, bitmap hash, count and fresh flag.
     */
    public void dump() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (DebugFlags.isEnabled()) {
            if (DebugFlags.isEnabled()) {
                DebugFlags.log(tag, StringDecoder.decode(""));
            }
            synchronized (this) {
                int i = 0;
                Iterator<Map.Entry<String, AppConfigEntry>> iterator = this.entries.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AppConfigEntry> entry = iterator.next();
                    String key = entry.getKey();
                    AppConfigEntry value = entry.getValue();
                    if (DebugFlags.isEnabled()) {
                        DebugFlags.log(tag, StringDecoder.decode("") + i + StringDecoder.decode("") + value.bitmap.hashCode() + StringDecoder.decode("") + value.refCount + StringDecoder.decode("") + value.fresh + StringDecoder.decode("") + key);
                    }
                    i++;
                }
            }
            if (DebugFlags.isEnabled()) {
                DebugFlags.log(tag, StringDecoder.decode(""));
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** {@link BitmapCache} side, for {@link ImageLoader3}'s memory cache. */
    @Override
    public Bitmap getBitmap(String url) {
        // Goes through get, so an entry read this way becomes non-fresh with count zero and is
        // later evicted without recycling.
        return get(url);
    }

    @Override
    public Bitmap putBitmap(String url, Bitmap btm) {
        // Goes through put, so a new bitmap starts with one reference that must be released before
        // eviction can recycle it.
        return put(url, btm);
    }
}
