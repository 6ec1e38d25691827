/*
 * Keeps one process-wide ThemeStore whose AppInfoCache is created and opened with the first
 * caller's context.
 */
package app.util;

import android.content.Context;

/**
 * Singleton holder of the shared AppInfoCache.
 */
public class ThemeStore {

	private static ThemeStore instance;
	private AppInfoCache cache;

	private ThemeStore(Context context) {
		if(cache == null){
			cache = new AppInfoCache(context);
		}
		cache.open(context);
	}

	public static ThemeStore getInstance(Context context) {
		// Unsynchronized check; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new ThemeStore(context);
		}
		return instance;
	}

	public AppInfoCache getCache(){
		return this.cache;
	}
}
