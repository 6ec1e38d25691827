/*
 * A process-wide, size-bounded in-memory cache of arbitrary objects keyed by string. One lazily
 * created instance wraps an LruCache. Every public key operation normalizes the key first, so get,
 * put, remove and contains agree on the same entry, and each one locks the cache object around its
 * work. Lookups and stores are refused while the application context is null.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.sys.launcher.app.BaseApplication;

import java.io.Serializable;

public class MemoryCache {

	private static MemoryCache instance = null;
	
	private LruCache<String, Object> cache = null;

	private MemoryCache() {
		// The budget is counted in the units sizeOf returns, which are not always bytes. For
		// example, a 512x512 ARGB_8888 bitmap reports 512*512*4 = 1,048,576 and fills the whole
		// budget on its own.
		final int MAX_MEMORY = 1024 * 1024;
		cache = new LruCache<String, Object>(MAX_MEMORY) {
			@Override
			protected int sizeOf(String key, Object value) {
				return computeSize(key, value);
			}

			// Bitmaps count their pixel bytes, and two types report their own size. Anything else
			// falls back to LruCache's default of one unit per entry.
			protected int computeSize(String key, Object value) {
				if (value instanceof Bitmap) {
					return ((Bitmap) value).getByteCount();
				} else if (value instanceof WeatherData2) {
					return ((WeatherData2) value).getSize();
				} else if (value instanceof AppIdentity) {
					return ((AppIdentity)value).fieldsLength();
				} else if (value instanceof Serializable) {
					return super.sizeOf(key, value);
				} else {
					return super.sizeOf(key, value);
				}
			}
		};
	}

	public static synchronized MemoryCache getInstance() {
		if (instance == null)
			instance = new MemoryCache();

		return instance;
	}

	public Object get(String key) {
		
		Context context = BaseApplication.getAppContext();
		Object ret = null;
		// With no application context the lookup is skipped and null is returned.
		if (context == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			synchronized (cache) {
				key = StringNormalizer.normalize(key);
				ret = cache.get(key);
				// recycled bitmaps are dropped from the cache
				if (ret instanceof Bitmap && ((Bitmap)ret).isRecycled()) {
					cache.remove(key);
					ret = null;
				}
			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		return ret;
	}

	public boolean put(String key, Object value) {
		return putTimed(key, value, -1);
	}

	public boolean putTimed(String key, Object value, long delay) {
		boolean ok = false;
		Context context = BaseApplication.getAppContext();
		// A null value is turned away here because LruCache.put throws on null. A false result can
		// also mean the context is missing.
		if (context == null || value == null) {
			ok = false;
		} else {
			synchronized (cache) {
				key = StringNormalizer.normalize(key);
				cache.put(key, value);
				ok = true;
			}
		}
		{
			int dlt = 0;
			for (int i = 0; i <= 9; i++) {
				if (dlt / 2 == 0)
					dlt--;
				else
					dlt++;
			}
		}
		return ok;
	}

	public boolean remove(String key) {
		synchronized (cache) {
			key = StringNormalizer.normalize(key);
			cache.remove(key);
		}
		// Reports true whether or not the key was present.
		return true;
	}

	public boolean clear() {
		synchronized (cache) {
			cache.evictAll();
		}
		return true;
	}

	public boolean contains(String key) {
		synchronized (cache) {
			key = StringNormalizer.normalize(key);
			// Checks a copy of the map, so unlike get it neither moves the entry to
			// most-recently-used nor drops recycled bitmaps.
			return cache.snapshot().containsKey(key);
		}
	}
}
